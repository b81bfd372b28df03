/*
 * Bukkit listener that feeds each player's data object from game events. On join it adds a packet
 * handler to the player's network pipeline. Moves run the data's own movement update and then
 * every movement check. Damage, bow, swing and velocity events stamp times or samples into the
 * data, and clicks in the plug-in's menus are cancelled and passed to the menu.
 */
package club.mivira.demon.listener;

import club.mivira.demon.check.PlayerChannelHandler;
import club.mivira.demon.gui.ClickEvent;
import club.mivira.demon.gui.Menu;
import club.mivira.demon.main.Demon;
import club.mivira.demon.player2.PlayerData;
import club.mivira.demon.text.PlayerStats;
import club.mivira.demon.text.menu.ServiceRegistry;

import net.minecraft.server.v1_8_R3.BlockPosition;

import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerAnimationEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerVelocityEvent;
import org.bukkit.util.Vector;

public class PlayerListener implements Listener {

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        ((CraftPlayer) player).getHandle().playerConnection.networkManager.channel.pipeline().addBefore("packet_handler", PlayerChannelHandler.class.getName(), new PlayerChannelHandler(player));
        Demon.getInstance().getPlayerData(player).setCurrentWorldName(player.getWorld().getName());
    }

    @EventHandler
    public void onMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        PlayerData playerData = Demon.getInstance().getPlayerData(player);
        // The data's own update for the destination runs before the checks, and each check then
        // gets both to and from.
        playerData.checkPlayerMovement(player, event.getTo());
        playerData.getMovementCheckInstances().forEach(check -> check.check(player, event.getTo(), event.getFrom()));
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        Menu menu = ServiceRegistry.getInstance().getMenu(event.getInventory());
        if (menu == null) return;
        // Cancelling keeps items from being moved in menu inventories. Clicks in other inventories
        // are left alone.
        event.setCancelled(true);
        menu.onClick(new ClickEvent((Player) event.getWhoClicked(), event.getInventory(), event.getCurrentItem(), event.getClick(), event.getSlot()));
    }

    @EventHandler
    public void onDamage(EntityDamageByEntityEvent event) {
        if (event.getEntity() instanceof Player) {
            // This records wall-clock milliseconds at the moment the player takes the hit.
            Demon.getInstance().getPlayerData((Player) event.getEntity()).setLastHitTime(System.currentTimeMillis());
        }
    }

    @EventHandler
    public void onVelocity(PlayerVelocityEvent event) {
        Vector velocity = event.getVelocity();
        // The velocity is split into its vertical part and its horizontal length. For (3, 1, 4)
        // that stores vertical 1 and horizontal 5.
        Demon.getInstance().getPlayerData(event.getPlayer()).getRecentVelocities().add(new PlayerStats(velocity.getY(), Math.hypot(velocity.getX(), velocity.getZ())));
    }

    @EventHandler
    public void onShootBow(EntityShootBowEvent event) {
        if (event.getEntity() instanceof Player) {
            Demon.getInstance().getPlayerData((Player) event.getEntity()).setLastBowTime(System.currentTimeMillis());
        }
    }

    @EventHandler
    public void onAnimation(PlayerAnimationEvent event) {
        Demon.getInstance().getPlayerData(event.getPlayer()).setLastSwingTime(System.currentTimeMillis());
    }

    @EventHandler
    public void onBlockPlace(BlockPlaceEvent event) {
        Block block = event.getBlockPlaced();
        // Only the block coordinates are kept. MovementTest shows a stored position under a player
        // counting as ground.
        Demon.getInstance().getPlayerData(event.getPlayer()).getPlacedBlocks().add(new BlockPosition(block.getX(), block.getY(), block.getZ()));
    }
}
