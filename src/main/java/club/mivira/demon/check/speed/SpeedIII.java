/*
 * Estimates how far a player may move horizontally in one movement event and flags the player when
 * the gain over the previous move stays above that estimate for several events in a row. The
 * estimate is built from the friction of the block under the last position, air or ground state,
 * nearby liquid, recent hits and the largest recorded horizontal velocity. Each call of check
 * reads predictedMove and friction left by the call before and overwrites both at its end, so the
 * fields only make sense for one player's consecutive moves. Branches also change when the shared
 * static SpeedIV.debugFlag is nonzero.
 */
package club.mivira.demon.check.speed;

import club.mivira.demon.check.Check;
import club.mivira.demon.check.CheckType;
import club.mivira.demon.player2.PlayerData;
import club.mivira.demon.check.listener.MovementListener;
import club.mivira.demon.main.Demon;
import club.mivira.demon.text.PlayerStats;
import club.mivira.demon.player.PlayerUtils;
import club.mivira.demon.text.util.DelayTimer;

import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class SpeedIII extends Check implements MovementListener {

    /**
     * Last horizontal distance times that event's speedLimit; the current distance minus this
     * value is the gain tested against the limit.
     */
    private double predictedMove;
    /**
     * Starts at 0.91 before any move, then becomes 1.0 or 0.6 from the block under the previous
     * destination; on the ground it is multiplied by 0.91 again.
     */
    private double friction = 0.91;
    private int descendTicks;
    private int liquidTicks;
    /**
     * Grows by 30 per over-limit event that meets the walk-speed and damage conditions, shrinks by
     * 1 (or 20 with jump boost) per checked event, and never drops below 0.
     */
    private int violationBuffer;
    /**
     * Rises by 1 only once violationBuffer has passed 200, falls by 0.125 per event under the
     * ratio limit, floored at 0.
     */
    private double violationLevel;

    public Map<UUID, Location> lastLocations = new WeakHashMap<>();
    public Location lastLocation;
    public DelayTimer timer = new DelayTimer();

    private static final String[] strings;

    // Builds the string table from its encoded form: length-prefixed chunks, each XOR-ed with a 7-step key
    static {
        String[] decoded = new String[11];
        int count = 0;
        String data = "";
        int chunkLength = 16;
        for (int segment = 0; segment < 2; segment++) {
            if (segment == 1) {
                data = "";
                chunkLength = 14;
            }
            int length = data.length();
            int position = 0;
            if (length > 0)
            while (true) {
                char[] chars = data.substring(position, position + chunkLength).toCharArray();
                for (int index = 0; index < chars.length; index++) {
                    int key;
                    switch (index % 7) {
                        case 0:
                            key = 108;
                            break;
                        case 1:
                            key = 113;
                            break;
                        case 2:
                            key = 26;
                            break;
                        case 3:
                            key = 75;
                            break;
                        case 4:
                            key = 92;
                            break;
                        case 5:
                            key = 123;
                            break;
                        default:
                            key = 33;
                            break;
                    }
                    chars[index] = (char) (chars[index] ^ key);
                }
                decoded[count++] = new String(chars).intern();
                position += chunkLength;
                if (position >= length) {
                    break;
                }
                chunkLength = data.charAt(position);
                position++;
            }
        }
        strings = decoded;
    }

    public SpeedIII(PlayerData data) {
        super(data, CheckType.SPEEDIII, strings[3], strings[5]);
        // Each default is written only when its key is absent, so values already in the checks
        // config are kept: two booleans default to true and one number to 10.
        if (!Demon.getInstance().getChecksConfig().contains(strings[7])) {
            Demon.getInstance().getChecksConfig().set(strings[7], true);
        }
        if (!Demon.getInstance().getChecksConfig().contains(strings[1])) {
            Demon.getInstance().getChecksConfig().set(strings[1], true);
        }
        if (!Demon.getInstance().getChecksConfig().contains(strings[10])) {
            Demon.getInstance().getChecksConfig().set(strings[10], 10);
        }
    }

    @Override
    public void check(Player player, Location to, Location from) {
        int debug = SpeedIV.debugFlag;
        double noDamageMaxTicks = player.getMaximumNoDamageTicks();

        // The first snapshot is taken 50 ms after the timer's last reset while lastLocation is
        // null, later ones every 3000 ms, and only while standing on a block.
        if (PlayerUtils.isStandingOnBlock(player)) {
            if (timer.hasElapsedPrecise((lastLocation == null) ? 50L : 3000L)) {
                lastLocations.put(player.getUniqueId(), player.getLocation());
                lastLocation = player.getLocation();
                timer.resetPrecise();
            }
        }

        boolean isOnGround = player.isOnGround();
        double deltaX = to.getX() - from.getX();
        double deltaZ = to.getZ() - from.getZ();
        double distance = Math.sqrt(deltaX * deltaX + deltaZ * deltaZ);
        long sinceLastTakenDamage = System.currentTimeMillis() - playerData.getLastHitTime();

        // When this gate fails, predictedMove and friction keep their old values, so the next
        // event that passes is compared with an older move.
        if (System.currentTimeMillis() - playerData.getLastJumpTime() > 500 && player.getVehicle() == null && !(noDamageMaxTicks < 20 && player.getNoDamageTicks() >= 3) && !player.isFlying()
                && player.getGameMode() == GameMode.SURVIVAL && player.getNoDamageTicks() < 3 && !playerData.isRecentlyActive()) {
            // Returns before any state update, so liquid and descent counters stay as they were.
            if (playerData.isNearLiquid() && player.getEquipment().getBoots() != null && player.getEquipment().getBoots().getEnchantments().size() > 0 && player.getEquipment().getBoots().getEnchantments().toString().contains(strings[4])) {
                return;
            }

            double deltaY = to.getY() - from.getY();

            // The count read before the decrement is what scales base below: a count of 2
            // multiplies base by 6 this event and leaves 1 stored.
            int hitTicks2 = playerData.getHitCount();
            if (hitTicks2 > 0) {
                playerData.setHitCount(hitTicks2 - 1);
            }

            double multiplier = 1;
            double friction = (this.friction);
            // The ratio that predicted must exceed; 2.6 while a trapdoor is near now or was
            // before, else 1.
            double ratioLimit = playerData.isNearTrapdoor() || playerData.wasNearTrapdoor() ? 2.6 : 1;
            double speedLimit, base;

            // Worked numbers: on ordinary ground friction 0.6 gives speedLimit 0.546, whose cube
            // is about 0.16277, so the quotient is about 1 and base is 0.23315 − 0.1055 ≈ 0.128,
            // or 0.433 when rising more than 0.4199. On ice friction 1.0 gives speedLimit 0.91,
            // and base ≈ 1.3 × 0.216 − 0.1055 ≈ 0.175.
            if (isOnGround) {
                speedLimit = friction * 0.91;
                base = multiplier * ((speedLimit > 0.708) ? 1.3 : 0.23315) * (0.16277136 / Math.pow(speedLimit, 3)) -
                        ((deltaY > 0.4199) ? -0.2 : 0.1055);
                if (debug != 0) {
                    base = 0.026;
                    speedLimit = 0.91;
                }
            } else {
                speedLimit = 0.91;
                base = 0.026;
            }

            if (playerData.isNearLiquid() || playerData.wasNearLiquid()) {
                // For the first seven liquid events, odd counts multiply base by the count (1, 3,
                // 5, 7) and even counts by count × 0.45 (0.9, 1.8, 2.7); from the eighth on, 0.75
                // when sprinting or 0.65.
                base *= ++liquidTicks < 8 ? (liquidTicks % 2 != 0 ? liquidTicks : liquidTicks * 0.45) : (player.isSprinting() ? .75 : 0.65);
                if (debug != 0) liquidTicks = 0;
            } else liquidTicks = 0;

            if (hitTicks2 > 0) base *= hitTicks2 * 3.0F;

            double last = this.predictedMove;

            playerData.setHorizontalDistance(distance);

            // Adds the largest horizontal part of any recent velocity, or nothing when there are
            // none, so knockback widens the limit.
            double limit = base + playerData.getRecentVelocities().stream().mapToDouble(PlayerStats::getHorizontal).max().orElse(0.0);

            double diff = distance - last;
            // Example: distance 0.35, last 0.15 and limit 0.13 give a gain of 0.2 and a ratio of
            // about 1.54.
            double predicted = diff / limit;

            // Both boosts can apply on the first descending event, giving predicted × 1.44 and a
            // quarter of the limit; halving limit here only eases the gain test below, since
            // predicted was already divided.
            if (deltaY < 0.0) {
                descendTicks++;
                double excess = predicted - deltaY;
                if (descendTicks == 1) {
                    if (excess > 0.9 && distance > 0.28 && (deltaY > -0.07 || deltaY < -0.08)) {
                        predicted *= 1.2;
                        limit /= 2.0;
                    }
                }
                if (descendTicks > 0 && descendTicks <= 5 && Math.abs(deltaY) > 0.4) {
                    predicted *= 1.2;
                    limit /= 2.0;
                }
                if (debug != 0) descendTicks = 0;
            } else {
                descendTicks = 0;
            }

            boolean sneaking = player.isSneaking();
            // Moves no longer than 0.286, or 0.15 when sneaking or in liquid, are never tested.
            double movement = 0.286;

            if (sneaking) {
                movement = 0.15;
            } else if (liquidTicks > 0) {
                movement = 0.15;
            }

            if (distance > movement) {
                if (distance - last > (sneaking ? limit * 0.5 : limit)) {
                    predicted *= 0.98;

                    // Each Speed level subtracts 0.21, so amplifier 1 (level II) lowers predicted
                    // by 0.42.
                    if (player.hasPotionEffect(PotionEffectType.SPEED)) {
                        PotionEffect speed = player.getActivePotionEffects().stream().filter(effect -> effect.getType().equals(PotionEffectType.SPEED)).findFirst().orElseGet(null);
                        predicted -= (speed.getAmplifier() + 1) * 0.21;
                    }

                    if (sneaking) predicted *= 1.2;

                    // With ratioLimit 1 and speedLimit 0.546, ratioLimit / speedLimit is about
                    // 1.83, so a predicted above about 3.83 on a move under 0.5 is cut to a tenth.
                    double finalMove = (predicted - ratioLimit / speedLimit);
                    double walkSpeed = player.getWalkSpeed();

                    if (finalMove > 2.0 && distance < 0.5) {
                        predicted *= 0.1;
                    }

                    if (predicted > ratioLimit) {
                        // Short-circuit order matters: the buffer grows only when walk speed is at
                        // most the float value 0.2 and more than 2000 ms passed since the last
                        // hit, and the level grows only after the buffer passes 200. With the
                        // decay of 1 per event, the buffer reaches 29n + 1 after n over-limit
                        // events in a row, passing 200 at the seventh; the level then passes 2 at
                        // the ninth, when flag is called if the config allows.
                        if (walkSpeed <= 0.20000000298023224 && sinceLastTakenDamage > 2000L && (violationBuffer += 30) > 200
                                && (violationLevel += 1.0) > 2.0 && !player.isSneaking() && !playerData.isNearLiquid()) {
                            if (Demon.getInstance().getChecksConfig().getBoolean(strings[6])) {
                                flag(player, strings[2], strings[8], Demon.getInstance().getChecksConfig().getBoolean(strings[0]), Demon.getInstance().getChecksConfig().getInt(strings[9]));
                                if (debug != 0) violationLevel = Math.max(0.0, violationLevel - 0.125);
                            }
                        }
                    } else violationLevel = Math.max(0.0, violationLevel - 0.125);
                }
            }

            // Jump boost drains the buffer twenty times faster, so jumping players rarely keep it
            // above 200.
            if (violationBuffer > 0) {
                if (getJumpAmplifier(player) > 0) {
                    violationBuffer = Math.max(0, violationBuffer - 20);
                    if (debug != 0) violationBuffer = Math.max(0, violationBuffer - (0b00001 >> 0));
                } else violationBuffer = Math.max(0, violationBuffer - (0b1 >> 0));
            }

            // Ice, packed ice and slime under the destination give friction 1.0 for the next
            // event, anything else 0.6.
            double newFriction = isOnIce(to) ? 1.0 : 0.6;
            this.predictedMove = distance * speedLimit;
            this.friction = newFriction;
        }
    }

    private void teleportBack(Player player, Location lastRealLocation) {
        if(lastRealLocation != null) {
            player.teleport(lastRealLocation);
        }
    }

    /**
     * Returns the first jump effect's amplifier plus 1, or 0 without one; with debugFlag nonzero
     * it returns after the first effect checked, 1 if that is jump and 0 otherwise.
     */
    private int getJumpAmplifier(Player player) {
        int debug = SpeedIV.debugFlag;

        if(player.hasPotionEffect(PotionEffectType.JUMP)) {
            for(PotionEffect effect : player.getActivePotionEffects()) {
                final boolean strength = effect.getType().equals(PotionEffectType.JUMP);
                if(debug != 0) return strength ? 1 : 0;
                if(strength) return effect.getAmplifier() + 1;
            }
        }
        return 0;
    }

    private boolean isOnIce(Location location) {
        // The offset evaluates to 1, so this reads the block one below the destination; clone
        // leaves the caller's location unchanged.
        final Block block = location.getWorld().getBlockAt(location.clone().subtract(0, (0b10 >> 0) - (0b1 >> 0), 0));
        final Material material = block.getType();
        return material == Material.PACKED_ICE || material == Material.ICE || material == Material.SLIME_BLOCK;
    }
}
