// Stand-in for the Minecraft server (Bukkit/CraftBukkit/NMS), used to build and run the plug-in here.
package org.bukkit.craftbukkit.v1_8_R3.block;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;

public class CraftBlock implements Block {

    private final CraftWorld world;
    private final int x;
    private final int y;
    private final int z;

    public CraftBlock(CraftWorld world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public int getX() {
        return x;
    }

    @Override
    public int getY() {
        return y;
    }

    @Override
    public int getZ() {
        return z;
    }

    /**
     * Reads the world's in-memory map, where unset coordinates are AIR, instead of the loaded
     * chunk as CraftBukkit does.
     */
    @Override
    public Material getType() {
        return world.getType(x, y, z);
    }

    @Override
    public void setType(Material type) {
        world.setType(x, y, z, type);
    }

    @Override
    public boolean isLiquid() {
        Material type = getType();
        return type == Material.WATER || type == Material.STATIONARY_WATER || type == Material.LAVA || type == Material.STATIONARY_LAVA;
    }

    @Override
    public Block getRelative(BlockFace face) {
        return world.getBlockAt(x + face.getModX(), y + face.getModY(), z + face.getModZ());
    }

    @Override
    public String toString() {
        return "CraftBlock{world=" + world.getName() + ",x=" + x + ",y=" + y + ",z=" + z + ",type=" + getType() + "}";
    }
}
