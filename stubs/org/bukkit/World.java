// Stand-in for the Minecraft server (Bukkit/CraftBukkit/NMS), used to build and run the plug-in here.
package org.bukkit;

import org.bukkit.block.Block;

public interface World {

    String getName();

    Block getBlockAt(int x, int y, int z);

    Block getBlockAt(Location location);

    boolean isChunkLoaded(int x, int z);

    Location getSpawnLocation();
}
