// Stand-in for the Minecraft server (Bukkit/CraftBukkit/NMS), used to build and run the plug-in here.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

    private Server server;
    private String name;
    private File dataFolder;
    private FileConfiguration config;

    public JavaPlugin() {
    }

    public final void init(Server server, String name, File dataFolder) {
        this.server = server;
        this.name = name;
        this.dataFolder = dataFolder;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Server getServer() {
        return server;
    }

    @Override
    public File getDataFolder() {
        return dataFolder;
    }

    /**
     * Reads config.yml from the data folder only; unlike Bukkit, no defaults from the jar's
     * bundled config.yml are applied.
     */
    public FileConfiguration getConfig() {
        if (config == null) config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        return config;
    }

    public PluginCommand getCommand(String name) {
        PluginCommand command = server.getPluginCommand(name);
        return command != null && command.getPlugin() == this ? command : null;
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }
}
