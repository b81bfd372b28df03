/*
 * Holds the per-player state that movement and packet checks share: recent positions, hitboxes,
 * tick counters, timestamps and flags describing nearby blocks. The constructor builds one
 * instance of each listed check class by reflection and passes this object in, so every check
 * reads and writes the same fields through the getters and setters. checkPlayerMovement samples
 * the blocks around a new location and refreshes the near-block flags, their previous-call copies
 * and several timestamps, so it has to run before any check reads those flags for that move.
 * Teleport locations are stored so that later positions can be matched against them and removed.
 * The static updateCount, shared by every instance, changes how the constructor, the block scan
 * and teleport matching behave once it is non-zero.
 */
package club.mivira.demon.player2;

import club.mivira.demon.check.listener.LocationListener;
import club.mivira.demon.check.listener.MovementListener;
import club.mivira.demon.check.listener.PacketListener;
import club.mivira.demon.detection.CheckCounter;
import club.mivira.demon.check.impl.client.ClientBrandCheck;
import club.mivira.demon.check.packets.BlockPlaceCrasher;
import club.mivira.demon.check.packets.CreativeSlotCheck;
import club.mivira.demon.check.packets.WindowClickCrasher;
import club.mivira.demon.flight.FlyCheck;
import club.mivira.demon.flight.FlyCheckI;
import club.mivira.demon.flight.FlyCheckII;
import club.mivira.demon.flight.FlyIIICheck;
import club.mivira.demon.flight.FlyIVCheck;
import club.mivira.demon.check.speed.GroundSpeedCheck;
import club.mivira.demon.check.speed.SpeedIII;
import club.mivira.demon.check.speed.SpeedIV;
import club.mivira.demon.check.speed.SprintSpeedCheck;
import club.mivira.demon.check.timer.TimerCheck;
import club.mivira.demon.check.movement.VClipCheck;
import club.mivira.demon.check.visibility.VisibilityCheck;
import club.mivira.demon.geometry.HitBox;
import club.mivira.demon.geometry.Rotation;
import club.mivira.demon.region.api.Named;
import club.mivira.demon.region.data.Waypoint;
import club.mivira.demon.text.BlockChecks;
import club.mivira.demon.text.Initializer;
import club.mivira.demon.text.PlayerStats;

import com.google.common.collect.EvictingQueue;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.v1_8_R3.BlockPosition;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;

/**
 * Mutable state for one player, mostly plain fields behind getters and setters; the listed methods
 * are the only places where this class derives values itself.
 */
public class PlayerData {

    /**
     * Each class listed in these arrays needs a public constructor taking a PlayerData and must
     * implement the listener type of its list; a missing constructor is printed and skipped, while
     * a wrong type raises a ClassCastException that the constructor does not catch.
     */
    private final Class[] packetChecks;
    private final Class[] locationChecks;
    private final Class[] movementChecks;
    /**
     * Three-step position history; this class only stores the values, so callers must shift
     * location into lastLocation and lastLocation into olderLocation themselves, in that order.
     */
    private Waypoint location;
    private Waypoint lastLocation;
    private Waypoint olderLocation;
    private HitBox hitBox, lastHitBox;
    /**
     * Holds at most eight hitboxes; adding a ninth drops the oldest one.
     */
    private final Queue<HitBox> hitBoxHistory;
    private final Set<BlockPosition> placedBlocks;
    /**
     * Backed by a ConcurrentHashMap, so removeTeleportLocation can remove an entry while iterating
     * without a ConcurrentModificationException, and other threads may add entries meanwhile.
     */
    private final Set<Waypoint> teleportLocations;
    /**
     * Filled once in the constructor, in the order of the class arrays, so checks are dispatched
     * in that same order.
     */
    private final List<LocationListener> locationCheckInstances;
    private final List<MovementListener> movementCheckInstances;
    private final List<PacketListener> packetCheckInstances;
    private Rotation rotation;
    private int ticksSinceHit, hitCount, airTicks, lastAction, groundTicks, velocityTicks, sprintTicks, ticksSinceAttack, teleportTicks, decayTicks, ticksSincePosition;
    /**
     * Entries older than two seconds are pruned at the start of each checkPlayerMovement call.
     */
    private final List<PlayerStats> recentVelocities;
    private double moveSpeed, lastDeltaX, lastDeltaY, verticalVelocityTicks, horizontalVelocityTicks, horizontalDistance, knockbackStrength, reachDistance, velocityX, velocityY, velocityZ, lastGroundY;
    private boolean flying;
    private long lastMoveTime, lastAttackTime, lastHitTime, lastTeleportTime, lastBlockBreakTime, lastJumpTime, lastGroundTime, lastVelocityTime, lastPlaceTime, lastSprintTime, lastSneakTime, lastLiquidTime, lastFlyTime, lastPacketTime, lastInteractTime, lastSwingTime, lastBowTime, lastEatTime, lastDamageTime, lastRespawnTime, lastSampleTime, lastKeepAliveTime, lastKeepAliveSentTime, lastPositionSentTime, flyingStartTime;
    private Named clientType;
    private String lastWorldName, currentWorldName, payloadChannel;
    private boolean exempt;
    private double yawDelta, pitchDelta;
    /**
     * The was* flags hold values copied from the previous checkPlayerMovement call, letting checks
     * compare this move's surroundings with the last one.
     */
    private boolean hasMoved, onLadder, onWater, onIce, nearSolid, nearLiquid, nearCobweb, nearTrapdoor, wasNearSolid, wasNearLiquid, wasNearCobweb, wasNearTrapdoor, nearSlime, solidBelow, sneaking, hasLevitation, onStairs, onClimbable, climbing, teleporting, blocking, invulnerable, underBlock, wasFlying, wasOnStairs, wasSneakingFlag, wasOnClimbable, wasSolidBelow, inWeb, teleported, attackSlowdownExempt, attackSlowed, trackingVelocity, digging, diggingTrackedBlock, placing, inventoryOpen, awaitingFlying;
    private int violationCount, ticksAlive;
    private PlayerData linkedData;
    /**
     * Held weakly so that pointing at another player's data does not keep it reachable once
     * nothing else refers to it.
     */
    private WeakReference<PlayerData> targetRef;
    /**
     * Shared by all instances and not synchronized; it only grows, raised by checkPlayerMovement
     * whenever CheckCounter.count is non-zero.
     */
    public static int updateCount;

    public PlayerData() {
        // Read before any checks are built, so it is the counter's value at construction time that
        // decides whether CheckCounter.count is raised at the end.
        boolean bool = (updateCount != 0);
        this.packetChecks = new Class[] {
                BlockPlaceCrasher.class, WindowClickCrasher.class, CreativeSlotCheck.class, TimerCheck.class, ClientBrandCheck.class };
        this.locationChecks = new Class[] { };
        this.movementChecks = new Class[] { GroundSpeedCheck.class, SprintSpeedCheck.class, SpeedIII.class, SpeedIV.class, FlyCheckI.class, FlyCheckII.class,
                FlyIIICheck.class, FlyIVCheck.class, FlyCheck.class, VisibilityCheck.class, VClipCheck.class, club.mivira.demon.check.FlyCheck.class };
        // Capacity eight; see the field for the eviction rule.
        this.hitBoxHistory = EvictingQueue.create(0x8);
        this.locationCheckInstances = new ArrayList<>();
        this.movementCheckInstances = new ArrayList<>();
        this.packetCheckInstances = new ArrayList<>();
        this.recentVelocities =  new LinkedList<>();
        this.placedBlocks = new PositionSet(this);
        this.teleportLocations = Collections.newSetFromMap(new ConcurrentHashMap<>());
        // Each check gets this object as its only constructor argument; any of the four caught
        // reflective failures prints a stack trace and leaves that check out, so the list can end
        // up shorter than the array, for example four entries if one class lacks the constructor.
        Arrays.stream(packetChecks).forEach(checkClass -> {
            try {
                packetCheckInstances.add((PacketListener) checkClass.getConstructor(PlayerData.class).newInstance(this));
            } catch (NoSuchMethodException | java.lang.reflect.InvocationTargetException | InstantiationException | IllegalAccessException exx) {
                exx.printStackTrace();
            }
        });
        // The location check array is empty, so this loop adds nothing and the location list stays
        // empty.
        Arrays.stream(locationChecks).forEach(checkClass -> {
            try {
                locationCheckInstances.add((LocationListener) checkClass.getConstructor(PlayerData.class).newInstance(this));
            } catch (NoSuchMethodException | java.lang.reflect.InvocationTargetException | InstantiationException | IllegalAccessException ex) {
                ex.printStackTrace();
            }
        });
        // Same pattern as the packet loop, for the twelve movement checks, which include two
        // different classes with the simple name FlyCheck.
        Arrays.stream(movementChecks).forEach(checkClass -> {
            try {
                movementCheckInstances.add((MovementListener) checkClass.getConstructor(PlayerData.class).newInstance(this));
            } catch (NoSuchMethodException | java.lang.reflect.InvocationTargetException | InstantiationException | IllegalAccessException exc) {
                exc.printStackTrace();
            }
        });
        // Raises the global counter only when updateCount was already non-zero at the start of
        // construction.
        if(bool) {
            CheckCounter.count++;
        }
    }

    /**
     * Scans the block columns under the player's footprint at the given location and recomputes
     * the near-block flags, keeping the old values in the was* fields and stamping timestamps when
     * certain blocks are found.
     */
    public void checkPlayerMovement(Player player, Location location) {
        final World world = player.getWorld();
        // An entry stamped at t survives until the clock passes t + 2000; one stamped at 10000 is
        // kept on a call at 12000 and removed on a call at 12001.
        this.recentVelocities.removeIf(playerStats -> System.currentTimeMillis() > playerStats.getTimestamp() + 2000L);
        // The footprint is 0.3 blocks each side of the position, so it spans one or two block
        // columns per axis: x = 10.2 gives columns 9 to 10, x = 10.5 gives only column 10, and up
        // to four columns are scanned in total.
        int x = Location.locToBlock(location.getX() - 0.3D);
        int x2 = Location.locToBlock(location.getX() + 0.3D);
        int z = Location.locToBlock(location.getZ() - 0.3D);
        int z2 = Location.locToBlock(location.getZ() + 0.3D);
        long curTime = System.currentTimeMillis();
        // The previous values are copied before the reset below; otherwise the was* flags would
        // see the freshly cleared values.
        this.wasNearSolid = this.nearSolid;
        this.wasNearLiquid = this.nearLiquid;
        this.wasNearCobweb = this.nearCobweb;
        this.wasNearTrapdoor = this.nearTrapdoor;
        // Every near flag starts false for this call and is only set by the scan; nearSlime has no
        // previous-call copy.
        this.nearSolid = false;
        this.nearLiquid = false;
        this.nearCobweb = false;
        this.nearTrapdoor = false;
        this.nearSlime = false;
        boolean bool = (updateCount != 0);
        scan:
        for (int curX = x; curX <= x2; curX++) {
            for (int curZ = z; curZ <= z2; curZ++) {
                // Same Y for every column; the four reads cover the block under the feet, the feet
                // block, and the two above it.
                int currentY = Location.locToBlock(location.getY());
                Material blockType = world.getBlockAt(curX, currentY - 1, curZ).getType();
                Material type = world.getBlockAt(curX, currentY, curZ).getType();
                Material type2 = world.getBlockAt(curX, currentY + 1, curZ).getType();
                Material type3 = world.getBlockAt(curX, currentY + 2, curZ).getType();
                // with a non-zero counter only the first column is read
                if(bool)
                    break scan;
                // A non-air block below stamps lastGroundTime with this call's time, and a non-air
                // block one or two above the feet stamps lastVelocityTime.
                if (blockType != Material.AIR)
                    this.setLastGroundTime(curTime);
                if (type3 != Material.AIR || type2 != Material.AIR)
                    this.setLastVelocityTime(curTime);
                // A web in any of the four layers stamps lastBlockBreakTime, and a slime block
                // below stamps lastTeleportTime.
                if (blockType == Material.WEB || type == Material.WEB || type2 == Material.WEB || type3 == Material.WEB)
                    this.setLastBlockBreakTime(curTime);
                if (blockType == Material.SLIME_BLOCK)
                    this.setLastTeleportTime(curTime);
                if (type2 == Material.TRAP_DOOR || type2 == Material.IRON_TRAPDOOR)
                    this.nearTrapdoor = true;
                // Ordered as an else-if chain, so flag 2 on the feet or above layers wins and the
                // flag 1 tests are skipped for that column.
                if (Initializer.hasFlag(type, 2) || Initializer.hasFlag(type2, 2) || Initializer.hasFlag(type3, 2)) {
                    this.nearLiquid = true;
                } else if (Initializer.hasFlag(type, 1)) {
                    this.nearSolid = true;
                } else if (Initializer.hasFlag(blockType, 1)) {
                    // diffY is the fractional height within the block: Y = 64.15 gives 0.15, under
                    // 0.2, so nearSolid is set; Y = 64.5 gives 0.5, under 0.51, so flag 8 on the
                    // block below also sets nearSlime.
                    double diffY = location.getY() - (double)location.getBlockY();
                    if (diffY < 0.2D)
                        this.nearSolid = true;
                    if (Initializer.hasFlag(blockType, 8) && diffY < 0.51D)
                        this.nearSlime = true;
                }
                // A fence-like block at the feet or below overrides the earlier result, setting
                // nearSlime and clearing nearSolid; later steps in this column can set nearSolid
                // again.
                if (this.isFenceLike(type) || this.isFenceLike(blockType)) {
                    this.nearSlime = true;
                    this.nearSolid = false;
                }
                // Uses the player's current location rather than the location argument, matching
                // the feet block's material name against the first decoded string and requiring
                // air directly beneath it.
                if (player.getLocation().getBlock().getType().toString().contains(PlayerData.XOR_STRINGS[0]) && player.getLocation().add(0.0D, -1.0D, 0.0D).getBlock().getType() == Material.AIR) {
                    this.nearSlime = true;
                    this.nearSolid = false;
                }
                // Same override as above, driven by the nine-sample check around the player's
                // current position.
                if (this.isNearMatchingBlock(player)) {
                    this.nearSlime = true;
                    this.nearSolid = false;
                }
                if (Initializer.hasFlag(type, 4) || Initializer.hasFlag(type2, 4))
                    this.nearCobweb = true;
                if (Initializer.hasFlag(type3, 1))
                    this.nearTrapdoor = true;
                // A block below with numeric id 172 forces nearSolid back on, even after the
                // overrides above cleared it.
                if (blockType.getId() == 172)
                    this.nearSolid = true;
                // Reads the nearSlime value just computed for this column, so any of the overrides
                // above also stamp lastJumpTime.
                if (this.isNearSlime())
                    setLastJumpTime(System.currentTimeMillis());

                // These steps depend only on the location argument, not on the column, and run
                // once per scanned column; each previous-value copy is taken just before its flag
                // is recomputed.
                setWasOnClimbable(isOnClimbable());
                setWasSolidBelow(isSolidBelow());
                setWasOnStairs(isOnStairs());
                // ORed with the current value so a solid or liquid found by the column scan is
                // never cleared here; the liquid test also looks one block below.
                setNearSolid(isNearSolid() || BlockChecks.isSolid(location, 0) || BlockChecks.isSolid(location, 1));
                setNearLiquid(isNearLiquid() || BlockChecks.isLiquid(location, 0) || BlockChecks.isLiquid(location, 1) || BlockChecks.isLiquid(location, -1));
                setOnStairs(BlockChecks.isStairs(location, 0));
                setUnderBlock(BlockChecks.isObstructed(location, 1) || BlockChecks.isObstructed(location, 2));
                // climbing is derived from ice tests and teleporting from web tests, at the feet
                // and one block up.
                setClimbing(BlockChecks.isIce(location, 0) || BlockChecks.isIce(location, 1));
                setTeleporting(BlockChecks.isWeb(location, 0) || BlockChecks.isWeb(location, 1));
                // Climbable is tested at three heights, feet through two blocks up, while
                // solidBelow tests two blocks below the feet.
                setOnClimbable(BlockChecks.isClimbable(location, 0) || BlockChecks.isClimbable(location, 1) || BlockChecks.isClimbable(location, 2));
                setSolidBelow(BlockChecks.isSolid(location, -2));
            }
        }

        // Runs after the scan; once CheckCounter.count is non-zero, every call raises the shared
        // updateCount, which in turn changes later constructors, scans and teleport matching for
        // every instance.
        if(CheckCounter.count != 0) {
            updateCount++;
        }
    }

    /**
     * Plain membership test over a fixed list of materials; it is applied both to the feet block
     * and to the block below during the scan.
     */
    private boolean isFenceLike(Material type) {
        return type == Material.FENCE || type == Material.NETHER_FENCE || type == Material.BOAT || type == Material.WATER_LILY || type == Material.ENDER_PORTAL_FRAME || type == Material.ENCHANTMENT_TABLE || type == Material.FENCE_GATE || type == Material.ACACIA_FENCE_GATE || type == Material.DARK_OAK_FENCE_GATE || type == Material.JUNGLE_FENCE_GATE || type == Material.BIRCH_FENCE_GATE || type == Material.SPRUCE_FENCE_GATE || type == Material.DARK_OAK_FENCE_GATE || type == Material.ACACIA_FENCE || type == Material.DARK_OAK_FENCE || type == Material.JUNGLE_FENCE || type == Material.BIRCH_FENCE || type == Material.SPRUCE_FENCE || type == Material.DARK_OAK_FENCE || type == Material.FLOWER_POT || type == Material.SKULL || type == Material.TRAP_DOOR || type == Material.IRON_TRAPDOOR || type == Material.CHEST || type == Material.ENDER_CHEST || type == Material.STEP;
    }

    /* Checks the 3x3 grid of blocks around the player's feet against the second decoded string. */
    public boolean isNearMatchingBlock(Player player) {
        // 0.5 is exact in binary, so both loops step through -0.5, 0.0 and 0.5 without drift,
        // giving nine samples; samples that land in the same block are simply read again, and the
        // first match returns.
        for (double x = -0.5D; x <= 0.5D; x += 0.5D) {
            for (double z = -0.5D; z <= 0.5D; z += 0.5D) {
                if (player.getLocation().clone().add(x, 0.0D, z).getBlock().getType().toString().contains(PlayerData.XOR_STRINGS[1]))
                    return true;
            }
        }
        return false;
    }

    /**
     * True when the last hit was under 220 ms ago or ticksSinceHit is positive; with lastHitTime
     * 1000 and a clock of 1200 the gap of 200 is enough on its own.
     */
    public boolean isRecentlyActive(){
        return (System.currentTimeMillis() - this.lastHitTime < 220L || ticksSinceHit > 0);
    }

    /**
     * Returns null both when no target was ever set and when the weakly held data has been
     * collected.
     */
    public PlayerData getTarget() {
        return this.targetRef == null ? null : this.targetRef.get();
    }

    /**
     * Each call wraps the argument in a new weak reference; passing null makes getTarget return
     * null.
     */
    public void setTarget(PlayerData playerData) {
        this.targetRef = new WeakReference<>(playerData);
    }

    /**
     * Stored until a later removeTeleportLocation call matches it.
     */
    public void addTeleportLocation(Waypoint newLocation) {
        teleportLocations.add(newLocation);
    }

    /**
     * Compares only the horizontal plane, ignoring Y, and measures squared distance, so the 0.005
     * limit is a radius of about 0.0707 blocks; tracked (100, 200) and incoming (100.05, 200.03)
     * give 0.0025 + 0.0009 = 0.0034, which matches.
     */
    public boolean removeTeleportLocation(Waypoint loc) {
        boolean bool = (updateCount != 0);
        for (Waypoint trackedLoc : this.teleportLocations) {
            double distanceSq = Math.pow(loc.getX() - trackedLoc.getX(), 2.0D) + Math.pow(loc.getZ() - trackedLoc.getZ(), 2.0D);
            // With the counter non-zero only the first element in iteration order is compared, and
            // the answer is true unless its squared distance is exactly 0.005; nothing is removed.
            if(bool) {
                return distanceSq != 0.005D;
            }
            // At most one entry is removed per call, the first match in the set's unspecified
            // iteration order; an empty set returns false.
            if (distanceSq <= 0.005D) {
                this.teleportLocations.remove(trackedLoc);
                return true;
            }
        }
        return false;
    }

    /**
     * The setters below only store values; keeping location, lastLocation and olderLocation in
     * step is up to the caller.
     */
    public void setLocation(Waypoint location) {
        this.location = location;
    }

    public void setLastLocation(Waypoint lastLocation) {
        this.lastLocation = lastLocation;
    }

    public void setOlderLocation(Waypoint olderLocation) {
        this.olderLocation = olderLocation;
    }

    public void setHitBox(HitBox hitBox) {
        this.hitBox = hitBox;
    }

    public void setLastHitBox(HitBox lastHitBox) {
        this.lastHitBox = lastHitBox;
    }

    public void setRotation(Rotation rotation) {
        this.rotation = rotation;
    }

    public void setTicksSinceHit(int ticksSinceHit) {
        this.ticksSinceHit = ticksSinceHit;
    }

    public void setHitCount(int hitCount) {
        this.hitCount = hitCount;
    }

    public void setAirTicks(int airTicks) {
        this.airTicks = airTicks;
    }

    public void setLastAction(int lastAction) {
        this.lastAction = lastAction;
    }

    public void setGroundTicks(int groundTicks) {
        this.groundTicks = groundTicks;
    }

    public void setVelocityTicks(int velocityTicks) {
        this.velocityTicks = velocityTicks;
    }

    public void setSprintTicks(int sprintTicks) {
        this.sprintTicks = sprintTicks;
    }

    public void setTicksSinceAttack(int ticksSinceAttack) {
        this.ticksSinceAttack = ticksSinceAttack;
    }

    public void setTeleportTicks(int teleportTicks) {
        this.teleportTicks = teleportTicks;
    }

    public void setDecayTicks(int decayTicks) {
        this.decayTicks = decayTicks;
    }

    public void setTicksSincePosition(int ticksSincePosition) {
        this.ticksSincePosition = ticksSincePosition;
    }

    public void setMoveSpeed(double moveSpeed) {
        this.moveSpeed = moveSpeed;
    }

    public void setLastDeltaX(double lastDeltaX) {
        this.lastDeltaX = lastDeltaX;
    }

    public void setLastDeltaY(double lastDeltaY) {
        this.lastDeltaY = lastDeltaY;
    }

    public void setVerticalVelocityTicks(double verticalVelocityTicks) {
        this.verticalVelocityTicks = verticalVelocityTicks;
    }

    public void setHorizontalVelocityTicks(double horizontalVelocityTicks) {
        this.horizontalVelocityTicks = horizontalVelocityTicks;
    }

    public void setHorizontalDistance(double horizontalDistance) {
        this.horizontalDistance = horizontalDistance;
    }

    public void setKnockbackStrength(double knockbackStrength) {
        this.knockbackStrength = knockbackStrength;
    }

    public void setReachDistance(double reachDistance) {
        this.reachDistance = reachDistance;
    }

    public void setVelocityX(double velocityX) {
        this.velocityX = velocityX;
    }

    public void setVelocityY(double velocityY) {
        this.velocityY = velocityY;
    }

    public void setVelocityZ(double velocityZ) {
        this.velocityZ = velocityZ;
    }

    public void setLastGroundY(double lastGroundY) {
        this.lastGroundY = lastGroundY;
    }

    public void setFlying(boolean flying) {
        this.flying = flying;
    }

    public void setLastMoveTime(long lastMoveTime) {
        this.lastMoveTime = lastMoveTime;
    }

    public void setLastAttackTime(long lastAttackTime) {
        this.lastAttackTime = lastAttackTime;
    }

    public void setLastHitTime(long lastHitTime) {
        this.lastHitTime = lastHitTime;
    }

    /**
     * Also called by checkPlayerMovement when a slime block is below the feet.
     */
    public void setLastTeleportTime(long lastTeleportTime) {
        this.lastTeleportTime = lastTeleportTime;
    }

    /**
     * Also called by checkPlayerMovement when a web is found in any scanned layer.
     */
    public void setLastBlockBreakTime(long lastBlockBreakTime) {
        this.lastBlockBreakTime = lastBlockBreakTime;
    }

    /**
     * Also called by checkPlayerMovement whenever the scan leaves nearSlime set.
     */
    public void setLastJumpTime(long lastJumpTime) {
        this.lastJumpTime = lastJumpTime;
    }

    /**
     * Also called by checkPlayerMovement when the block below the feet is not air.
     */
    public void setLastGroundTime(long lastGroundTime) {
        this.lastGroundTime = lastGroundTime;
    }

    /**
     * Also called by checkPlayerMovement when either block above the feet is not air.
     */
    public void setLastVelocityTime(long lastVelocityTime) {
        this.lastVelocityTime = lastVelocityTime;
    }

    public void setLastPlaceTime(long lastPlaceTime) {
        this.lastPlaceTime = lastPlaceTime;
    }

    public void setLastSprintTime(long lastSprintTime) {
        this.lastSprintTime = lastSprintTime;
    }

    public void setLastSneakTime(long lastSneakTime) {
        this.lastSneakTime = lastSneakTime;
    }

    public void setLastLiquidTime(long lastLiquidTime) {
        this.lastLiquidTime = lastLiquidTime;
    }

    public void setLastFlyTime(long lastFlyTime) {
        this.lastFlyTime = lastFlyTime;
    }

    public void setLastPacketTime(long lastPacketTime) {
        this.lastPacketTime = lastPacketTime;
    }

    public void setLastInteractTime(long lastInteractTime) {
        this.lastInteractTime = lastInteractTime;
    }

    public void setLastSwingTime(long lastSwingTime) {
        this.lastSwingTime = lastSwingTime;
    }

    public void setLastBowTime(long lastBowTime) {
        this.lastBowTime = lastBowTime;
    }

    public void setLastEatTime(long lastEatTime) {
        this.lastEatTime = lastEatTime;
    }

    public void setLastDamageTime(long lastDamageTime) {
        this.lastDamageTime = lastDamageTime;
    }

    public void setLastRespawnTime(long lastRespawnTime) {
        this.lastRespawnTime = lastRespawnTime;
    }

    public void setLastSampleTime(long lastSampleTime) {
        this.lastSampleTime = lastSampleTime;
    }

    public void setLastKeepAliveTime(long lastKeepAliveTime) {
        this.lastKeepAliveTime = lastKeepAliveTime;
    }

    public void setLastKeepAliveSentTime(long lastKeepAliveSentTime) {
        this.lastKeepAliveSentTime = lastKeepAliveSentTime;
    }

    public void setLastPositionSentTime(long lastPositionSentTime) {
        this.lastPositionSentTime = lastPositionSentTime;
    }

    public void setFlyingStartTime(long flyingStartTime) {
        this.flyingStartTime = flyingStartTime;
    }

    public void setClientType(Named clientType) {
        this.clientType = clientType;
    }

    public void setLastWorldName(String lastWorldName) {
        this.lastWorldName = lastWorldName;
    }

    public void setCurrentWorldName(String currentWorldName) {
        this.currentWorldName = currentWorldName;
    }

    public void setPayloadChannel(String payloadChannel) {
        this.payloadChannel = payloadChannel;
    }

    public void setExempt(boolean exempt) {
        this.exempt = exempt;
    }

    public void setYawDelta(double yawDelta) {
        this.yawDelta = yawDelta;
    }

    public void setPitchDelta(double pitchDelta) {
        this.pitchDelta = pitchDelta;
    }

    public void setHasMoved(boolean hasMoved) {
        this.hasMoved = hasMoved;
    }

    public void setOnLadder(boolean onLadder) {
        this.onLadder = onLadder;
    }

    public void setOnWater(boolean onWater) {
        this.onWater = onWater;
    }

    public void setOnIce(boolean onIce) {
        this.onIce = onIce;
    }

    /**
     * checkPlayerMovement resets this flag at the start of each call, so a value set from outside
     * lasts only until the next scan.
     */
    public void setNearSolid(boolean nearSolid) {
        this.nearSolid = nearSolid;
    }

    public void setNearLiquid(boolean nearLiquid) {
        this.nearLiquid = nearLiquid;
    }

    public void setNearCobweb(boolean nearCobweb) {
        this.nearCobweb = nearCobweb;
    }

    public void setNearTrapdoor(boolean nearTrapdoor) {
        this.nearTrapdoor = nearTrapdoor;
    }

    /**
     * checkPlayerMovement overwrites this with the previous nearSolid value on each call.
     */
    public void setWasNearSolid(boolean wasNearSolid) {
        this.wasNearSolid = wasNearSolid;
    }

    public void setWasNearLiquid(boolean wasNearLiquid) {
        this.wasNearLiquid = wasNearLiquid;
    }

    public void setWasNearCobweb(boolean wasNearCobweb) {
        this.wasNearCobweb = wasNearCobweb;
    }

    public void setWasNearTrapdoor(boolean wasNearTrapdoor) {
        this.wasNearTrapdoor = wasNearTrapdoor;
    }

    public void setNearSlime(boolean nearSlime) {
        this.nearSlime = nearSlime;
    }

    public void setSolidBelow(boolean solidBelow) {
        this.solidBelow = solidBelow;
    }

    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public void setHasLevitation(boolean hasLevitation) {
        this.hasLevitation = hasLevitation;
    }

    public void setOnStairs(boolean onStairs) {
        this.onStairs = onStairs;
    }

    public void setUnderBlock(boolean underBlock) {
        this.underBlock = underBlock;
    }

    public void setOnClimbable(boolean onClimbable) {
        this.onClimbable = onClimbable;
    }

    public void setClimbing(boolean climbing) {
        this.climbing = climbing;
    }

    public void setTeleporting(boolean teleporting) {
        this.teleporting = teleporting;
    }

    public void setBlocking(boolean blocking) {
        this.blocking = blocking;
    }

    public void setInvulnerable(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    public void setWasOnClimbable(boolean wasOnClimbable) {
        this.wasOnClimbable = wasOnClimbable;
    }

    public void setWasSolidBelow(boolean wasSolidBelow) {
        this.wasSolidBelow = wasSolidBelow;
    }

    public void setInWeb(boolean inWeb) {
        this.inWeb = inWeb;
    }

    public void setTeleported(boolean teleported) {
        this.teleported = teleported;
    }

    public void setAttackSlowed(boolean attackSlowed) {
        this.attackSlowed = attackSlowed;
    }

    public void setDigging(boolean digging) {
        this.digging = digging;
    }

    public void setDiggingTrackedBlock(boolean diggingTrackedBlock) {
        this.diggingTrackedBlock = diggingTrackedBlock;
    }

    public void setPlacing(boolean placing) {
        this.placing = placing;
    }

    public void setInventoryOpen(boolean inventoryOpen) {
        this.inventoryOpen = inventoryOpen;
    }

    public void setAwaitingFlying(boolean awaitingFlying) {
        this.awaitingFlying = awaitingFlying;
    }

    public void setViolationCount(int violationCount) {
        this.violationCount = violationCount;
    }

    public void setTicksAlive(int ticksAlive) {
        this.ticksAlive = ticksAlive;
    }

    /**
     * Stores another data object, which may be this one; no link back is set on it.
     */
    public void setLinkedDataSelf(PlayerData linkedData) {
        this.linkedData = linkedData;
    }

    public void setWasFlying(boolean wasFlying) {
        this.wasFlying = wasFlying;
    }

    public void setWasOnStairs(boolean wasOnStairs) {
        this.wasOnStairs = wasOnStairs;
    }

    public void setWasSneakingFlag(boolean wasSneakingFlag) {
        this.wasSneakingFlag = wasSneakingFlag;
    }

    /**
     * Returns the internal array itself; changing it later does not alter the instances built in
     * the constructor.
     */
    public Class[] getPacketChecks() {
        return this.packetChecks;
    }

    public Class[] getLocationChecks() {
        return this.locationChecks;
    }

    public Class[] getMovementChecks() {
        return this.movementChecks;
    }

    public Waypoint getLocation() {
        return this.location;
    }

    public Waypoint getLastLocation() {
        return this.lastLocation;
    }

    public Waypoint getOlderLocation() {
        return this.olderLocation;
    }

    public HitBox getHitBox() {
        return this.hitBox;
    }

    public HitBox getLastHitBox() {
        return this.lastHitBox;
    }

    /**
     * Returns the live bounded queue, so callers adding to it are subject to the eight-entry
     * eviction.
     */
    public Queue<HitBox> getHitBoxHistory() {
        return this.hitBoxHistory;
    }

    public Set<BlockPosition> getPlacedBlocks() {
        return this.placedBlocks;
    }

    /**
     * Returns the live concurrent set, the same one that addTeleportLocation and
     * removeTeleportLocation change.
     */
    public Set<Waypoint> getTeleportLocations() {
        return this.teleportLocations;
    }

    public List<LocationListener> getLocationCheckInstances() {
        return this.locationCheckInstances;
    }

    /**
     * Live list built in the constructor; callers iterate it to dispatch movement events to each
     * check in array order.
     */
    public List<MovementListener> getMovementCheckInstances() {
        return this.movementCheckInstances;
    }

    public List<PacketListener> getPacketCheckInstances() {
        return this.packetCheckInstances;
    }

    public Rotation getRotation() {
        return this.rotation;
    }

    public int getTicksSinceHit() {
        return this.ticksSinceHit;
    }

    public int getHitCount() {
        return this.hitCount;
    }

    public int getAirTicks() {
        return this.airTicks;
    }

    public int getLastAction() {
        return this.lastAction;
    }

    public int getGroundTicks() {
        return this.groundTicks;
    }

    public int getVelocityTicks() {
        return this.velocityTicks;
    }

    public int getSprintTicks() {
        return this.sprintTicks;
    }

    public int getTeleportTicks() {
        return this.teleportTicks;
    }

    public int getDecayTicks() {
        return this.decayTicks;
    }

    public int getTicksSincePosition() {
        return this.ticksSincePosition;
    }

    /**
     * Live list; callers add entries, and checkPlayerMovement drops the ones older than two
     * seconds.
     */
    public List<PlayerStats> getRecentVelocities() {
        return this.recentVelocities;
    }

    public double getMoveSpeed() {
        return this.moveSpeed;
    }

    public double getLastDeltaX() {
        return this.lastDeltaX;
    }

    public double getLastDeltaY() {
        return this.lastDeltaY;
    }

    public double getVerticalVelocityTicks() {
        return this.verticalVelocityTicks;
    }

    public double getHorizontalVelocityTicks() {
        return this.horizontalVelocityTicks;
    }

    public double getHorizontalDistance() {
        return this.horizontalDistance;
    }

    public double getKnockbackStrength() {
        return this.knockbackStrength;
    }

    public double getReachDistance() {
        return this.reachDistance;
    }

    public double getVelocityX() {
        return this.velocityX;
    }

    public double getVelocityZ() {
        return this.velocityZ;
    }

    public boolean isFlying() {
        return this.flying;
    }

    public long getLastMoveTime() {
        return this.lastMoveTime;
    }

    public long getLastAttackTime() {
        return this.lastAttackTime;
    }

    public long getLastHitTime() {
        return this.lastHitTime;
    }

    public long getLastTeleportTime() {
        return this.lastTeleportTime;
    }

    public long getLastBlockBreakTime() {
        return this.lastBlockBreakTime;
    }

    public long getLastJumpTime() {
        return this.lastJumpTime;
    }

    public long getLastGroundTime() {
        return this.lastGroundTime;
    }

    public long getLastVelocityTime() {
        return this.lastVelocityTime;
    }

    public long getLastPlaceTime() {
        return this.lastPlaceTime;
    }

    public long getLastSprintTime() {
        return this.lastSprintTime;
    }

    public long getLastSneakTime() {
        return this.lastSneakTime;
    }

    public long getLastLiquidTime() {
        return this.lastLiquidTime;
    }

    public long getLastFlyTime() {
        return this.lastFlyTime;
    }

    public long getLastPacketTime() {
        return this.lastPacketTime;
    }

    public long getLastInteractTime() {
        return this.lastInteractTime;
    }

    public long getLastSwingTime() {
        return this.lastSwingTime;
    }

    public long getLastBowTime() {
        return this.lastBowTime;
    }

    public long getLastEatTime() {
        return this.lastEatTime;
    }

    public long getLastDamageTime() {
        return this.lastDamageTime;
    }

    public long getLastRespawnTime() {
        return this.lastRespawnTime;
    }

    public long getLastSampleTime() {
        return this.lastSampleTime;
    }

    public Named getClientType() {
        return this.clientType;
    }

    public String getLastWorldName() {
        return this.lastWorldName;
    }

    public String getCurrentWorldName() {
        return this.currentWorldName;
    }

    public boolean isExempt() {
        return this.exempt;
    }

    public double getYawDelta() {
        return this.yawDelta;
    }

    public double getPitchDelta() {
        return this.pitchDelta;
    }

    public boolean hasMoved() {
        return this.hasMoved;
    }

    public boolean isOnLadder() {
        return this.onLadder;
    }

    public boolean isOnWater() {
        return this.onWater;
    }

    public boolean isOnIce() {
        return this.onIce;
    }

    /**
     * Reflects the most recent checkPlayerMovement call, including the ORed solid tests at the
     * feet and one block up.
     */
    public boolean isNearSolid() {
        return this.nearSolid;
    }

    public boolean isNearLiquid() {
        return this.nearLiquid;
    }

    public boolean isNearCobweb() {
        return this.nearCobweb;
    }

    public boolean isNearTrapdoor() {
        return this.nearTrapdoor;
    }

    public boolean wasNearSolid() {
        return this.wasNearSolid;
    }

    public boolean wasNearLiquid() {
        return this.wasNearLiquid;
    }

    public boolean wasNearCobweb() {
        return this.wasNearCobweb;
    }

    public boolean wasNearTrapdoor() {
        return this.wasNearTrapdoor;
    }

    /**
     * Set by the scan for the material overrides as well as the flag 8 test, so it is not limited
     * to one block type.
     */
    public boolean isNearSlime() {
        return this.nearSlime;
    }

    public boolean isSolidBelow() {
        return this.solidBelow;
    }

    public boolean isSneaking() {
        return this.sneaking;
    }

    public boolean hasLevitation() {
        return this.hasLevitation;
    }

    public boolean isOnStairs() {
        return this.onStairs;
    }

    public boolean isUnderBlock() {
        return this.underBlock;
    }

    public boolean isOnClimbable() {
        return this.onClimbable;
    }

    public boolean isClimbing() {
        return this.climbing;
    }

    public boolean isTeleporting() {
        return this.teleporting;
    }

    public boolean isBlocking() {
        return this.blocking;
    }

    public boolean isInvulnerable() {
        return this.invulnerable;
    }

    public boolean isAttackSlowdownExempt() {
        return this.attackSlowdownExempt;
    }

    public boolean isTrackingVelocity() {
        return this.trackingVelocity;
    }

    public int getViolationCount() {
        return this.violationCount;
    }

    public int getTicksAlive() {
        return this.ticksAlive;
    }

    public PlayerData getLinkedDataSelf() {
        return this.linkedData;
    }

    /**
     * Named differently from the field so it does not clash with the isFlying getter for the
     * flying field.
     */
    public boolean wasFlyingFlag() {
        return this.wasFlying;
    }

    public boolean wasOnStairs() {
        return this.wasOnStairs;
    }

    public boolean wasSneakingFlag() {
        return this.wasSneakingFlag;
    }

    /**
     * Two-entry table filled by the static block below; the scan reads entry 0 and
     * isNearMatchingBlock reads entry 1.
     */
    private static final String[] XOR_STRINGS;

    // Decodes the XOR-encoded string table: a 4-char first segment, then length-prefixed segments.
    static {
        // Room for two results only; a third segment would raise ArrayIndexOutOfBoundsException
        // while the class initializes.
        String[] decoded = new String[2];
        int decodedIndex = 0;
        String encoded = "";
        int encodedLength = "".length();
        int segmentLength = 4;
        int position = -1;
        // The loop runs only when the encoded text has characters; each pass decodes one segment.
        if (encodedLength > 0)
        while (true) {
            // Starting from -1, the first pass reads from index 0; on later passes position points
            // at a length character and this increment steps past it.
            position++;
            // Reads segmentLength characters; the first segment has a fixed length of 4, later
            // ones take their length from the preceding character.
            char[] chars = encoded.substring(position, position + segmentLength).toCharArray();
            for (int index = 0; index < chars.length; index++) {
                int key;
                // Picks a key by the character's index within the segment modulo 7, so the cycle
                // restarts at index 0 for each segment.
                switch (index % 7) {
                    case 0:
                        key = 6;
                        break;
                    case 1:
                        key = 108;
                        break;
                    case 2:
                        key = 66;
                        break;
                    case 3:
                        key = 74;
                        break;
                    case 4:
                        key = 25;
                        break;
                    case 5:
                        key = 31;
                        break;
                    default:
                        key = 17;
                        break;
                }
                // XOR with the same key reverses itself, so this turns each stored character back
                // into its plain form.
                chars[index] = (char) (chars[index] ^ key);
            }
            // Interning makes equal decoded strings share one instance.
            decoded[decodedIndex++] = new String(chars).intern();
            // After a first segment at indexes 0 to 3 the position becomes 4; the character there
            // sets the next length L, and the next pass reads indexes 5 to 4 + L.
            if ((position += segmentLength) < encodedLength) {
                segmentLength = encoded.charAt(position);
                continue;
            }
            break;
        }
        // Assigned once, when the class initializes, before any instance method can read the
        // table.
        XOR_STRINGS = decoded;
    }

}
