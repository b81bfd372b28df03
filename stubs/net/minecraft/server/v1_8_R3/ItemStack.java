// Stand-in for the Minecraft server (Bukkit/CraftBukkit/NMS), used to build and run the plug-in here.
package net.minecraft.server.v1_8_R3;

import org.bukkit.Material;

public class ItemStack {

    public final Material type;
    public final int count;
    public final short damage;

    public ItemStack(Material type, int count, short damage) {
        this.type = type;
        this.count = count;
        this.damage = damage;
    }
}
