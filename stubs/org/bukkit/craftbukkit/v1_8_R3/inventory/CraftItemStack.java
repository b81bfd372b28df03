// Stand-in for the Minecraft server (Bukkit/CraftBukkit/NMS), used to build and run the plug-in here.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import org.bukkit.inventory.ItemStack;

public class CraftItemStack {

    public static ItemStack asBukkitCopy(net.minecraft.server.v1_8_R3.ItemStack original) {
        return new ItemStack(original.type, original.count, original.damage);
    }
}
