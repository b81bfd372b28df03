// Stand-in for the Minecraft server (Bukkit/CraftBukkit/NMS), used to build and run the plug-in here.
package net.minecraft.server.v1_8_R3;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.embedded.EmbeddedChannel;

public class NetworkManager extends ChannelInboundHandlerAdapter {

    public final Channel channel;
    /**
     * Keeps every packet that reaches this handler for tests to read; the real NetworkManager
     * keeps no such record.
     */
    private final List<Packet> received = new CopyOnWriteArrayList<>();
    private PlayerConnection connection;

    public NetworkManager() {
        channel = new EmbeddedChannel();
        channel.pipeline().addLast("packet_handler", this);
    }

    void setConnection(PlayerConnection connection) {
        this.connection = connection;
    }

    public void receive(Packet packet) {
        ((EmbeddedChannel) channel).writeInbound(packet);
    }

    public List<Packet> getReceived() {
        return new ArrayList<>(received);
    }

    public Packet readSent() {
        return ((EmbeddedChannel) channel).readOutbound();
    }

    @Override
    public void channelRead(ChannelHandlerContext context, Object message) {
        Packet packet = (Packet) message;
        received.add(packet);
        if (connection != null) connection.handle(packet);
    }

    /**
     * Only prints the trace, whereas the real NetworkManager closes the connection here.
     */
    @Override
    public void exceptionCaught(ChannelHandlerContext context, Throwable cause) {
        System.out.println("[Server] Internal exception on the connection");
        cause.printStackTrace(System.out);
    }
}
