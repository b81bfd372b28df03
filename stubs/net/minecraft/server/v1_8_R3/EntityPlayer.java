// Stand-in for the Minecraft server (Bukkit/CraftBukkit/NMS), used to build and run the plug-in here.
package net.minecraft.server.v1_8_R3;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;

public class EntityPlayer extends Entity {

    public int ping;
    public PlayerConnection playerConnection;
    private final CraftPlayer bukkitEntity;

    public EntityPlayer(World world, CraftPlayer bukkitEntity) {
        super(world);
        this.bukkitEntity = bukkitEntity;
    }

    public CraftPlayer getBukkitEntity() {
        return bukkitEntity;
    }
}
