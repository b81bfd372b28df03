// Stand-in for the Minecraft server (Bukkit/CraftBukkit/NMS), used to build and run the plug-in here.
package net.minecraft.server.v1_8_R3;

public class PacketPlayInFlying implements Packet {

    private final double x;
    private final double y;
    private final double z;
    private final float yaw;
    private final float pitch;
    /**
     * The real packet also carries an on-ground flag read through f(); this stub has none.
     */
    private final boolean hasPosition;
    private final boolean hasLook;

    public PacketPlayInFlying() {
        this(0.0D, 0.0D, 0.0D, 0.0F, 0.0F, false, false);
    }

    public PacketPlayInFlying(double x, double y, double z, float yaw, float pitch, boolean hasPosition, boolean hasLook) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
        this.hasPosition = hasPosition;
        this.hasLook = hasLook;
    }

    public double a() {
        return x;
    }

    public double b() {
        return y;
    }

    public double c() {
        return z;
    }

    public float d() {
        return yaw;
    }

    public float e() {
        return pitch;
    }

    public boolean g() {
        return hasPosition;
    }

    public boolean h() {
        return hasLook;
    }

    public static class PacketPlayInPositionLook extends PacketPlayInFlying {

        public PacketPlayInPositionLook(double x, double y, double z, float yaw, float pitch) {
            super(x, y, z, yaw, pitch, true, true);
        }
    }
}
