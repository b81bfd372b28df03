// Stand-in for the Minecraft server (Bukkit/CraftBukkit/NMS), used to build and run the plug-in here.
package org.bukkit.craftbukkit.v1_8_R3.command;

import org.bukkit.command.ConsoleCommandSender;

public class CraftConsoleCommandSender implements ConsoleCommandSender {

    @Override
    public void sendMessage(String message) {
        System.out.println(message);
    }

    @Override
    public boolean hasPermission(String name) {
        return true;
    }
}
