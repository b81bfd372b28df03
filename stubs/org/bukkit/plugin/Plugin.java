// Stand-in for the Minecraft server (Bukkit/CraftBukkit/NMS), used to build and run the plug-in here.
package org.bukkit.plugin;

import java.io.File;

import org.bukkit.Server;

public interface Plugin {

    String getName();

    Server getServer();

    File getDataFolder();

    void onEnable();

    void onDisable();
}
