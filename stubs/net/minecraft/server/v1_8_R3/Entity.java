// Stand-in for the Minecraft server (Bukkit/CraftBukkit/NMS), used to build and run the plug-in here.
package net.minecraft.server.v1_8_R3;

import java.util.concurrent.atomic.AtomicInteger;

public class Entity {

    private static final AtomicInteger entityCount = new AtomicInteger();

    protected final World world;
    private final int id = entityCount.incrementAndGet();

    public Entity(World world) {
        this.world = world;
    }

    public int getId() {
        return id;
    }

    public World getWorld() {
        return world;
    }
}
