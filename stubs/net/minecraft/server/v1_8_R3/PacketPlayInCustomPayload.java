// Stand-in for the Minecraft server (Bukkit/CraftBukkit/NMS), used to build and run the plug-in here.
package net.minecraft.server.v1_8_R3;

import io.netty.buffer.ByteBuf;

public class PacketPlayInCustomPayload implements Packet {

    private final String channel;
    private final ByteBuf data;

    public PacketPlayInCustomPayload(String channel, ByteBuf data) {
        this.channel = channel;
        this.data = data;
    }

    public String a() {
        return channel;
    }

    public ByteBuf b() {
        return data;
    }
}
