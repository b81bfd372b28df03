// Stand-in for the Minecraft server (Bukkit/CraftBukkit/NMS), used to build and run the plug-in here.
package org.bukkit.craftbukkit.v1_8_R3;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.server.v1_8_R3.NetworkManager;
import net.minecraft.server.v1_8_R3.PlayerConnection;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_8_R3.command.CraftConsoleCommandSender;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventory;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class CraftServer implements Server {

    private final File root;
    private final CraftConsoleCommandSender console = new CraftConsoleCommandSender();
    private final CraftPluginManager pluginManager = new CraftPluginManager();
    private final CraftScheduler scheduler = new CraftScheduler();
    private final List<World> worlds = new CopyOnWriteArrayList<>();
    private final List<CraftPlayer> players = new CopyOnWriteArrayList<>();
    private final Map<String, PluginCommand> commands = Collections.synchronizedMap(new HashMap<>());
    private final List<Plugin> enabled = new CopyOnWriteArrayList<>();

    private CraftServer(File root) {
        this.root = root;
        worlds.add(new CraftWorld("world"));
    }

    public static CraftServer start(File root) {
        root.mkdirs();
        CraftServer server = new CraftServer(root);
        Bukkit.setServer(server);
        log("Started in " + root, null);
        return server;
    }

    public static void log(String message, Throwable thrown) {
        System.out.println("[Server] " + message);
        if (thrown != null) thrown.printStackTrace(System.out);
    }

    /**
     * Reads plugin.yml from the context class loader instead of jars in the plugins folder, and
     * registers only the names under commands, ignoring aliases and permissions.
     */
    public JavaPlugin loadPlugin() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            if (in == null) {
                log("No plugin.yml on the class path", null);
                return null;
            }
            Map<?, ?> description = new Yaml().load(in);
            String name = String.valueOf(description.get("name"));
            Class<?> main = Class.forName(String.valueOf(description.get("main")), true, loader);
            JavaPlugin plugin = (JavaPlugin) main.getDeclaredConstructor().newInstance();
            plugin.init(this, name, new File(new File(root, "plugins"), name));
            Object declared = description.get("commands");
            if (declared instanceof Map) {
                for (Object command : ((Map<?, ?>) declared).keySet()) {
                    commands.put(String.valueOf(command), new PluginCommand(String.valueOf(command), plugin));
                }
            }
            log("Loaded " + name + " " + description.get("version"), null);
            return plugin;
        } catch (Throwable thrown) {
            log("Could not load the plug-in", thrown);
            return null;
        }
    }

    public void enablePlugin(Plugin plugin) {
        if (enabled.contains(plugin)) return;
        log("Enabling " + plugin.getName(), null);
        enabled.add(plugin);
        try {
            plugin.onEnable();
        } catch (Throwable thrown) {
            log("Enabling " + plugin.getName() + " failed", thrown);
        }
    }

    public void disablePlugin(Plugin plugin) {
        if (!enabled.remove(plugin)) return;
        log("Disabling " + plugin.getName(), null);
        try {
            plugin.onDisable();
        } catch (Throwable thrown) {
            log("Disabling " + plugin.getName() + " failed", thrown);
        }
        scheduler.cancelTasks(plugin);
        pluginManager.unregisterAll(plugin);
    }

    public CraftPlayer join(String name) {
        CraftWorld world = (CraftWorld) worlds.get(0);
        // Hashes the bare name, so this UUID differs from Bukkit's offline-mode one, which hashes
        // OfflinePlayer: followed by the name.
        UUID uniqueId = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
        CraftPlayer player = new CraftPlayer(name, uniqueId, world.getSpawnLocation());
        world.getHandle().addEntity(player.getHandle());
        player.getHandle().playerConnection = new PlayerConnection(new NetworkManager(), player.getHandle());
        players.add(player);
        log(name + " joined", null);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    public void tick() {
        scheduler.tick();
    }

    public void stop() {
        List<Plugin> running = new ArrayList<>(enabled);
        Collections.reverse(running);
        running.forEach(this::disablePlugin);
        for (CraftPlayer player : players) {
            player.getHandle().playerConnection.networkManager.channel.close();
        }
        players.clear();
        log("Stopped", null);
    }

    @Override
    public CraftPluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public CraftScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return Collections.unmodifiableList(players);
    }

    @Override
    public Player getPlayer(String name) {
        // Matches the whole name, ignoring case, unlike Bukkit, which also returns the closest
        // player whose name starts with the text.
        for (CraftPlayer player : players) {
            if (player.getName().equalsIgnoreCase(name)) return player;
        }
        return null;
    }

    @Override
    public List<World> getWorlds() {
        return Collections.unmodifiableList(worlds);
    }

    @Override
    public World getWorld(String name) {
        for (World world : worlds) {
            if (world.getName().equals(name)) return world;
        }
        return null;
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] parts = commandLine.split(" ");
        // Looks the name up exactly as typed, with no lowercasing or aliases, and only logs an
        // unknown name, where Bukkit tells the sender.
        PluginCommand command = commands.get(parts[0]);
        if (command == null) {
            log("Unknown command: " + parts[0], null);
            return false;
        }
        try {
            command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
        } catch (Throwable thrown) {
            log("Command '" + commandLine + "' of " + command.getPlugin().getName() + " failed", thrown);
        }
        return true;
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new CraftInventory(owner, size, title);
    }
}
