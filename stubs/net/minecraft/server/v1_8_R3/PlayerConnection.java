// Stand-in for the Minecraft server (Bukkit/CraftBukkit/NMS), used to build and run the plug-in here.
package net.minecraft.server.v1_8_R3;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.player.PlayerMoveEvent;

public class PlayerConnection {

    public final NetworkManager networkManager;
    private final EntityPlayer player;

    public PlayerConnection(NetworkManager networkManager, EntityPlayer player) {
        this.networkManager = networkManager;
        this.player = player;
        networkManager.setConnection(this);
    }

    public void sendPacket(Packet packet) {
        networkManager.channel.writeAndFlush(packet);
    }

    /**
     * Acts only on PacketPlayInFlying and applies the event's destination with no movement checks,
     * unlike CraftBukkit, which handles each packet type and rejects invalid moves.
     */
    void handle(Packet packet) {
        if (!(packet instanceof PacketPlayInFlying)) return;
        PacketPlayInFlying flying = (PacketPlayInFlying) packet;
        if (!flying.g() && !flying.h()) return;
        CraftPlayer bukkitPlayer = player.getBukkitEntity();
        Location from = bukkitPlayer.getLocation();
        Location to = new Location(from.getWorld(),
                flying.g() ? flying.a() : from.getX(), flying.g() ? flying.b() : from.getY(), flying.g() ? flying.c() : from.getZ(),
                flying.h() ? flying.d() : from.getYaw(), flying.h() ? flying.e() : from.getPitch());
        PlayerMoveEvent event = new PlayerMoveEvent(bukkitPlayer, from, to);
        Bukkit.getPluginManager().callEvent(event);
        if (!event.isCancelled()) bukkitPlayer.setLocation(event.getTo());
    }
}
