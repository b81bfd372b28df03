// Stand-in for the Minecraft server (Bukkit/CraftBukkit/NMS), used to build and run the plug-in here.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutPosition implements Packet {

    private final double x;
    private final double y;
    private final double z;
    private final float yaw;
    /**
     * The real packet also holds a set of relative-teleport flags, which this stub leaves out.
     */
    private float pitch;

    public PacketPlayOutPosition(double x, double y, double z, float yaw, float pitch) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public double getA() {
        return x;
    }

    public double getB() {
        return y;
    }

    public double getC() {
        return z;
    }

    public float getD() {
        return yaw;
    }

    public float getE() {
        return pitch;
    }

    public void setE(float pitch) {
        this.pitch = pitch;
    }
}
