// Stand-in for the Minecraft server (Bukkit/CraftBukkit/NMS), used to build and run the plug-in here.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

public class PluginCommand extends Command {

    private final Plugin plugin;
    private CommandExecutor executor;

    /**
     * The executor starts null here, not the owning plugin as in Bukkit, so execute throws
     * NullPointerException until setExecutor is called.
     */
    public PluginCommand(String name, Plugin plugin) {
        super(name);
        this.plugin = plugin;
    }

    public Plugin getPlugin() {
        return plugin;
    }

    public CommandExecutor getExecutor() {
        return executor;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    @Override
    public boolean execute(CommandSender sender, String label, String[] args) {
        return executor.onCommand(sender, this, label, args);
    }
}
