// Stand-in for the Minecraft server (Bukkit/CraftBukkit/NMS), used to build and run the plug-in here.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerAnimationEvent extends Event {

    private final Player player;

    public PlayerAnimationEvent(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }
}
