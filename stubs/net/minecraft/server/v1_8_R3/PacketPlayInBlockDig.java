// Stand-in for the Minecraft server (Bukkit/CraftBukkit/NMS), used to build and run the plug-in here.
package net.minecraft.server.v1_8_R3;

public class PacketPlayInBlockDig implements Packet {

    private final BlockPosition position;
    private final EnumPlayerDigType type;

    public PacketPlayInBlockDig(BlockPosition position, EnumPlayerDigType type) {
        this.position = position;
        this.type = type;
    }

    public BlockPosition a() {
        return position;
    }

    public EnumPlayerDigType c() {
        return type;
    }

    public enum EnumPlayerDigType {
        START_DESTROY_BLOCK,
        ABORT_DESTROY_BLOCK,
        STOP_DESTROY_BLOCK
    }
}
