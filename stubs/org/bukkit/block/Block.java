// Stand-in for the Minecraft server (Bukkit/CraftBukkit/NMS), used to build and run the plug-in here.
package org.bukkit.block;

import org.bukkit.Material;

public interface Block {

    int getX();

    int getY();

    int getZ();

    Material getType();

    void setType(Material type);

    boolean isLiquid();

    Block getRelative(BlockFace face);
}
