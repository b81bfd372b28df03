// Stand-in for the Minecraft server (Bukkit/CraftBukkit/NMS), used to build and run the plug-in here.
package org.bukkit;

import java.util.Collection;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Declares only a small part of Bukkit's Server methods, so code calling any other one will not
 * compile against it.
 */
public interface Server {

    PluginManager getPluginManager();

    BukkitScheduler getScheduler();

    ConsoleCommandSender getConsoleSender();

    Collection<? extends Player> getOnlinePlayers();

    Player getPlayer(String name);

    List<World> getWorlds();

    World getWorld(String name);

    PluginCommand getPluginCommand(String name);

    boolean dispatchCommand(CommandSender sender, String commandLine);

    Inventory createInventory(InventoryHolder owner, int size, String title);
}
