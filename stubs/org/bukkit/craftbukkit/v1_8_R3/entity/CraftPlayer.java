// Stand-in for the Minecraft server (Bukkit/CraftBukkit/NMS), used to build and run the plug-in here.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.PacketPlayOutPosition;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftEntityEquipment;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventoryPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class CraftPlayer implements Player {

    private final EntityPlayer handle;
    private final String name;
    private final UUID uniqueId;
    private volatile Location location;
    private volatile GameMode gameMode = GameMode.SURVIVAL;
    private volatile boolean allowFlight;
    private volatile boolean flying;
    private volatile boolean sneaking;
    private volatile boolean sprinting;
    private volatile boolean onGround = true;
    private volatile boolean op;
    private volatile boolean banned;
    private volatile Entity vehicle;
    private volatile float fallDistance;
    private volatile float walkSpeed = 0.2F;
    private volatile int noDamageTicks;
    private volatile int maximumNoDamageTicks = 20;
    private volatile double eyeHeight = 1.62D;
    private final Map<PotionEffectType, PotionEffect> potionEffects = new ConcurrentHashMap<>();
    private final CraftEntityEquipment equipment = new CraftEntityEquipment();
    private final CraftInventoryPlayer inventory = new CraftInventoryPlayer();
    private volatile InventoryView openInventory;
    private final Set<UUID> hiddenPlayers = ConcurrentHashMap.newKeySet();
    private final List<String> messages = new CopyOnWriteArrayList<>();
    private volatile boolean kicked;
    private volatile String kickReason;

    public CraftPlayer(String name, UUID uniqueId, Location location) {
        this.name = name;
        this.uniqueId = uniqueId;
        this.location = location.clone();
        this.handle = new EntityPlayer(((CraftWorld) location.getWorld()).getHandle(), this);
    }

    public EntityPlayer getHandle() {
        return handle;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public int getEntityId() {
        return handle.getId();
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    public void setLocation(Location location) {
        this.location = location.clone();
    }

    /**
     * Only stores the location and sends a position packet when a connection exists; unlike
     * CraftBukkit, no PlayerTeleportEvent is fired and it always returns true.
     */
    @Override
    public boolean teleport(Location location) {
        setLocation(location);
        if (handle.playerConnection != null) {
            handle.playerConnection.sendPacket(new PacketPlayOutPosition(location.getX(), location.getY(), location.getZ(), location.getYaw(), location.getPitch()));
        }
        return true;
    }

    @Override
    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    @Override
    public boolean getAllowFlight() {
        return allowFlight;
    }

    public void setAllowFlight(boolean allowFlight) {
        this.allowFlight = allowFlight;
    }

    @Override
    public boolean isFlying() {
        return flying;
    }

    public void setFlying(boolean flying) {
        this.flying = flying;
    }

    @Override
    public boolean isSneaking() {
        return sneaking;
    }

    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    @Override
    public boolean isSprinting() {
        return sprinting;
    }

    public void setSprinting(boolean sprinting) {
        this.sprinting = sprinting;
    }

    @Override
    public boolean isOnGround() {
        return onGround;
    }

    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    @Override
    public boolean isInsideVehicle() {
        return vehicle != null;
    }

    @Override
    public Entity getVehicle() {
        return vehicle;
    }

    public void setVehicle(Entity vehicle) {
        this.vehicle = vehicle;
    }

    @Override
    public float getFallDistance() {
        return fallDistance;
    }

    public void setFallDistance(float fallDistance) {
        this.fallDistance = fallDistance;
    }

    @Override
    public float getWalkSpeed() {
        return walkSpeed;
    }

    public void setWalkSpeed(float walkSpeed) {
        this.walkSpeed = walkSpeed;
    }

    @Override
    public int getNoDamageTicks() {
        return noDamageTicks;
    }

    public void setNoDamageTicks(int noDamageTicks) {
        this.noDamageTicks = noDamageTicks;
    }

    @Override
    public int getMaximumNoDamageTicks() {
        return maximumNoDamageTicks;
    }

    public void setMaximumNoDamageTicks(int maximumNoDamageTicks) {
        this.maximumNoDamageTicks = maximumNoDamageTicks;
    }

    @Override
    public double getEyeHeight() {
        return eyeHeight;
    }

    public void setEyeHeight(double eyeHeight) {
        this.eyeHeight = eyeHeight;
    }

    @Override
    public boolean hasPotionEffect(PotionEffectType type) {
        return potionEffects.containsKey(type);
    }

    @Override
    public Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<>(potionEffects.values());
    }

    public void addPotionEffect(PotionEffect effect) {
        potionEffects.put(effect.getType(), effect);
    }

    public void removePotionEffect(PotionEffectType type) {
        potionEffects.remove(type);
    }

    @Override
    public EntityEquipment getEquipment() {
        return equipment;
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public InventoryView openInventory(Inventory inventory) {
        openInventory = new InventoryView(inventory);
        return openInventory;
    }

    @Override
    public InventoryView getOpenInventory() {
        return openInventory;
    }

    @Override
    public void closeInventory() {
        openInventory = null;
    }

    @Override
    public boolean isOp() {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    /**
     * Permission checks here reduce to the op flag, while CraftBukkit consults the player's
     * permission attachments and defaults.
     */
    @Override
    public boolean hasPermission(String name) {
        return op;
    }

    /**
     * Reads a local flag set through setBanned rather than the server's ban list as in
     * CraftBukkit.
     */
    @Override
    public boolean isBanned() {
        return banned;
    }

    public void setBanned(boolean banned) {
        this.banned = banned;
    }

    /**
     * Records the reason and sets the flag that isKicked reads; unlike CraftBukkit, the player is
     * not disconnected and no kick event fires.
     */
    @Override
    public void kickPlayer(String message) {
        kickReason = message;
        kicked = true;
    }

    public boolean isKicked() {
        return kicked;
    }

    public String getKickReason() {
        return kickReason;
    }

    @Override
    public boolean canSee(Player player) {
        return !hiddenPlayers.contains(player.getUniqueId());
    }

    @Override
    public void showPlayer(Player player) {
        hiddenPlayers.remove(player.getUniqueId());
    }

    /**
     * Only records the UUID; CraftBukkit also removes the player from this client's view with
     * packets.
     */
    @Override
    public void hidePlayer(Player player) {
        hiddenPlayers.add(player.getUniqueId());
    }

    /**
     * Messages are kept in a list for getMessages instead of being sent to a client as CraftBukkit
     * does.
     */
    @Override
    public void sendMessage(String message) {
        messages.add(message);
    }

    public List<String> getMessages() {
        return new ArrayList<>(messages);
    }

    @Override
    public String toString() {
        return "CraftPlayer{name=" + name + "}";
    }
}
