// Stand-in for the Minecraft server (Bukkit/CraftBukkit/NMS), used to build and run the plug-in here.
package net.minecraft.server.v1_8_R3;

public class PacketPlayInBlockPlace implements Packet {

    private final BlockPosition position;

    public PacketPlayInBlockPlace(BlockPosition position) {
        this.position = position;
    }

    public BlockPosition a() {
        return position;
    }
}
