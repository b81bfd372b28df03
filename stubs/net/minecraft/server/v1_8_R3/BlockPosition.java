// Stand-in for the Minecraft server (Bukkit/CraftBukkit/NMS), used to build and run the plug-in here.
package net.minecraft.server.v1_8_R3;

import java.util.Objects;

public class BlockPosition {

    private final int x;
    private final int y;
    private final int z;

    public BlockPosition(double x, double y, double z) {
        this.x = (int) Math.floor(x);
        this.y = (int) Math.floor(y);
        this.z = (int) Math.floor(z);
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof BlockPosition)) return false;
        BlockPosition position = (BlockPosition) other;
        return x == position.x && y == position.y && z == position.z;
    }

    @Override
    public int hashCode() {
        return Objects.hash(x, y, z);
    }

    @Override
    public String toString() {
        return "BlockPosition{x=" + x + ", y=" + y + ", z=" + z + "}";
    }
}
