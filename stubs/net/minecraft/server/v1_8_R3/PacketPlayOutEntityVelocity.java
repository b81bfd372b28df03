// Stand-in for the Minecraft server (Bukkit/CraftBukkit/NMS), used to build and run the plug-in here.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutEntityVelocity implements Packet {

    private final int entityId;
    private final int x;
    private final int y;
    private final int z;

    public PacketPlayOutEntityVelocity(int entityId, int x, int y, int z) {
        this.entityId = entityId;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getA() {
        return entityId;
    }

    public int getB() {
        return x;
    }

    public int getC() {
        return y;
    }

    public int getD() {
        return z;
    }
}
