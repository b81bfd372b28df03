// Stand-in for the Minecraft server (Bukkit/CraftBukkit/NMS), used to build and run the plug-in here.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutExplosion implements Packet {

    private final float knockbackX;
    private final float knockbackY;
    private final float knockbackZ;

    public PacketPlayOutExplosion(float knockbackX, float knockbackY, float knockbackZ) {
        this.knockbackX = knockbackX;
        this.knockbackY = knockbackY;
        this.knockbackZ = knockbackZ;
    }

    public float getF() {
        return knockbackX;
    }

    public float getG() {
        return knockbackY;
    }

    public float getH() {
        return knockbackZ;
    }
}
