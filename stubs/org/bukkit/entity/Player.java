// Stand-in for the Minecraft server (Bukkit/CraftBukkit/NMS), used to build and run the plug-in here.
package org.bukkit.entity;

import java.util.Collection;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Declares only a subset of Bukkit's Player methods, so code calling any other Player method will
 * not compile against this stub.
 */
public interface Player extends CommandSender, Entity {

    String getName();

    UUID getUniqueId();

    int getEntityId();

    World getWorld();

    Location getLocation();

    boolean teleport(Location location);

    GameMode getGameMode();

    boolean getAllowFlight();

    boolean isFlying();

    boolean isSneaking();

    boolean isSprinting();

    boolean isOnGround();

    boolean isInsideVehicle();

    Entity getVehicle();

    float getFallDistance();

    float getWalkSpeed();

    int getNoDamageTicks();

    int getMaximumNoDamageTicks();

    double getEyeHeight();

    boolean hasPotionEffect(PotionEffectType type);

    Collection<PotionEffect> getActivePotionEffects();

    EntityEquipment getEquipment();

    PlayerInventory getInventory();

    InventoryView openInventory(Inventory inventory);

    InventoryView getOpenInventory();

    void closeInventory();

    boolean isOp();

    boolean isBanned();

    void kickPlayer(String message);

    boolean canSee(Player player);

    void showPlayer(Player player);

    void hidePlayer(Player player);
}
