// Stand-in for the Minecraft server (Bukkit/CraftBukkit/NMS), used to build and run the plug-in here.
package org.bukkit.craftbukkit.v1_8_R3;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_8_R3.block.CraftBlock;

public class CraftWorld implements World {

    private final String name;
    private final net.minecraft.server.v1_8_R3.World handle = new net.minecraft.server.v1_8_R3.World();
    private final Map<BlockKey, Material> blocks = new ConcurrentHashMap<>();
    /**
     * Spawn is fixed here instead of read from the world's data.
     */
    private final Location spawn = new Location(this, 0.5D, 64.0D, 0.5D);

    public CraftWorld(String name) {
        this.name = name;
    }

    public net.minecraft.server.v1_8_R3.World getHandle() {
        return handle;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Location getSpawnLocation() {
        return spawn.clone();
    }

    @Override
    public Block getBlockAt(int x, int y, int z) {
        return new CraftBlock(this, x, y, z);
    }

    @Override
    public Block getBlockAt(Location location) {
        return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
    }

    /**
     * Every chunk counts as loaded here, unlike CraftWorld, which reports the real chunk state.
     */
    @Override
    public boolean isChunkLoaded(int x, int z) {
        return true;
    }

    public Material getType(int x, int y, int z) {
        return blocks.getOrDefault(new BlockKey(x, y, z), Material.AIR);
    }

    public void setType(int x, int y, int z, Material type) {
        if (type == Material.AIR) blocks.remove(new BlockKey(x, y, z));
        else blocks.put(new BlockKey(x, y, z), type);
    }

    private record BlockKey(int x, int y, int z) {
    }
}
