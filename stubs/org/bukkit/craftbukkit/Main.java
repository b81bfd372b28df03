// Stand-in for the Minecraft server (Bukkit/CraftBukkit/NMS), used to build and run the plug-in here.
package org.bukkit.craftbukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.v1_8_R3.NetworkManager;
import net.minecraft.server.v1_8_R3.Packet;
import net.minecraft.server.v1_8_R3.PacketPlayInClientCommand;
import net.minecraft.server.v1_8_R3.PacketPlayInCloseWindow;
import net.minecraft.server.v1_8_R3.PacketPlayInFlying;
import net.minecraft.server.v1_8_R3.PacketPlayInKeepAlive;
import net.minecraft.server.v1_8_R3.PacketPlayOutKeepAlive;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.plugin.java.JavaPlugin;

public final class Main {

    private Main() {
    }

    /**
     * Ignores args and runs one fixed session, unlike CraftBukkit's Main, which parses options and
     * starts a long-running server: it lays stone under spawn, loads and enables the plug-in,
     * joins one player, feeds packets through its connection, ticks 115 times, then logs counts
     * and shuts down.
     */
    public static void main(String[] args) throws InterruptedException {
        CraftServer server = CraftServer.start(new File("target/stand-in-server"));
        World world = server.getWorlds().get(0);
        Location spawn = world.getSpawnLocation();
        for (int x = -8; x <= 8; x++) {
            for (int z = -8; z <= 8; z++) {
                world.getBlockAt(spawn.getBlockX() + x, spawn.getBlockY() - 1, spawn.getBlockZ() + z).setType(Material.STONE);
            }
        }

        JavaPlugin plugin = server.loadPlugin();
        if (plugin == null) {
            server.stop();
            return;
        }
        server.enablePlugin(plugin);

        CraftPlayer player = server.join("Player");
        NetworkManager connection = player.getHandle().playerConnection.networkManager;
        CraftServer.log("Connection pipeline of " + player.getName() + ": " + connection.channel.pipeline().names(), null);

        List<Packet> sent = new ArrayList<>();
        sent.add(new PacketPlayInKeepAlive());
        sent.add(new PacketPlayInClientCommand(PacketPlayInClientCommand.EnumClientCommand.OPEN_INVENTORY_ACHIEVEMENT));
        sent.add(new PacketPlayInCloseWindow());
        for (Packet packet : sent) {
            connection.receive(packet);
        }
        for (int step = 1; step <= 5; step++) {
            Packet move = new PacketPlayInFlying.PacketPlayInPositionLook(spawn.getX() + step * 0.2D, spawn.getY(), spawn.getZ(), step * 10.0F, 0.0F);
            sent.add(move);
            connection.receive(move);
            tick(server);
        }
        Packet look = new PacketPlayInFlying(0.0D, 0.0D, 0.0D, 90.0F, 15.0F, false, true);
        Packet ground = new PacketPlayInFlying();
        sent.add(look);
        sent.add(ground);
        connection.receive(look);
        connection.receive(ground);
        player.getHandle().playerConnection.sendPacket(new PacketPlayOutKeepAlive());

        for (int i = 0; i < 110; i++) {
            tick(server);
        }

        int out = 0;
        while (connection.readSent() != null) {
            out++;
        }
        CraftServer.log(player.getName() + " sent " + sent.size() + " packets, " + connection.getReceived().size() + " reached the server; "
                + out + " went out; now at " + player.getLocation() + "; messages: " + player.getMessages(), null);

        server.disablePlugin(plugin);
        server.stop();
    }

    private static void tick(CraftServer server) throws InterruptedException {
        server.tick();
        Thread.sleep(50L);
    }
}
