/*
 * Tracks each airborne move and raises a flag when the player keeps rising with a vertical delta
 * that differs from the previous move's, over several moves, while no exemption applies. The
 * constructor seeds four default config entries through the static string table that the static
 * initializer builds. check runs once per move, clearing per-player counters on any exemption and
 * otherwise adding violation ticks until suspicion passes its limit. At the end of every call it
 * flips the shared static Check.debugFlag while the shared violationCount is nonzero, which
 * changes the answers of the ground, jump and descent helpers for every check reading that flag.
 */
package club.mivira.demon.flight;

import club.mivira.demon.check.listener.MovementListener;
import club.mivira.demon.check.Check;
import club.mivira.demon.check.CheckType;
import club.mivira.demon.geometry.HitBox;
import club.mivira.demon.main.Demon;
import club.mivira.demon.player2.PlayerData;
import club.mivira.demon.text.PlayerStats;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class FlyIVCheck extends Check implements MovementListener {

    private double baseSpeed;
    private double verticalSpeed;
    /**
     * Always overwritten with this move's delta at the end of check, so it links exactly two
     * consecutive calls.
     */
    private double lastDeltaY;
    private double groundY;
    /**
     * suspicion must exceed 1 before a flag; violationTicks rises 30 per suspicious move, decays 1
     * per non-exempt move and is capped at 400.
     */
    private double suspicion;
    private long lastFlyingTime;
    private int violationTicks;

    /**
     * Writes defaults only when their presence key is missing: int 1 under strings[2], booleans
     * true under strings[5] and strings[10], and int 20 under strings[6]. strings[2] is later
     * compared with maximum no-damage ticks; strings[10] and strings[6] feed flag.
     */
    public FlyIVCheck(PlayerData playerData) {
        super(playerData, CheckType.FLYIV, strings[11], strings[3]);

        if (!Demon.getInstance().getChecksConfig().contains(strings[9]))
            Demon.getInstance().getChecksConfig().set(strings[2], 1);
        if (!Demon.getInstance().getChecksConfig().contains(strings[0]))
            Demon.getInstance().getChecksConfig().set(strings[5], true);
        if (!Demon.getInstance().getChecksConfig().contains(strings[7]))
            Demon.getInstance().getChecksConfig().set(strings[10], true);
        if (!Demon.getInstance().getChecksConfig().contains(strings[1]))
            Demon.getInstance().getChecksConfig().set(strings[6], 20);
    }

    @Override
    public void check(Player p, Location to, Location from) {
        if (p.isFlying())
            lastFlyingTime = System.currentTimeMillis();

        // Positive means rising; the statement below takes the largest recent vertical velocity,
        // or 0 when none are recorded.
        double dY = to.getY() - from.getY();

        /* Fail Safes */

        double recentAdditiveSpeed = playerData.getRecentVelocities().stream()
                .mapToDouble(PlayerStats::getVertical)
                .max()
                .orElse(0);

        boolean safe = false;
        // Elapsed millis since each recorded event; most go to exemption windows, while the attack
        // and ground gaps gate scoring.
        long sinceAttackLength = System.currentTimeMillis() - playerData.getLastHitTime();
        long sinceBowLength = System.currentTimeMillis() - playerData.getLastBowTime();
        long sincePlaceLength = System.currentTimeMillis() - playerData.getLastPlaceTime();
        long sinceBrokeLength = System.currentTimeMillis() - playerData.getLastBlockBreakTime();
        long sinceJumpLength = System.currentTimeMillis() - playerData.getLastJumpTime();
        long sinceGroundLength = System.currentTimeMillis() - playerData.getLastGroundTime();
        long sinceTeleportLength = System.currentTimeMillis() - playerData.getLastTeleportTime();
        long sinceSwingLength = System.currentTimeMillis() - playerData.getLastSwingTime();
        long sincePacketLength = System.currentTimeMillis() - playerData.getLastPacketTime();
        double damageTicks = p.getMaximumNoDamageTicks();
        HitBox hitBox = playerData.getHitBox();
        HitBox lastHitBox = playerData.getLastHitBox();

        // Updated before the exemption test, so the slime height check always measures from the
        // latest move near solid blocks.
        if (playerData.wasNearSolid() || playerData.isNearSolid()) {
            groundY = from.getY();
        }

        // A single condition is enough to exempt, e.g. a placement within 1000 ms, a teleport
        // within 3000 ms, Y from 0 to 10, or a non-AIR block under the feet.
        if (p.isFlying() || !p.getGameMode().equals(GameMode.SURVIVAL) || p.getNoDamageTicks() != 0 || playerData.getGroundTicks() != 0 || playerData.getVelocityTicks() != 0 || playerData.getTicksSinceHit() != 0 || playerData.getAirTicks() != 0 || p.isInsideVehicle() || playerData.isNearSlime() || playerData.isNearLiquid() || playerData.isNearCobweb() || playerData.wasNearCobweb() || sinceBrokeLength < 500 || sinceBowLength < 251 || sinceSwingLength < 251 || sincePacketLength < 251 || sinceJumpLength < 1000 || sincePlaceLength < 1000 || sinceTeleportLength < 3000 || p.getLocation().getY() <= 10 && p.getLocation().getY() >= 0 || damageTicks == Demon.getInstance().getChecksConfig().getInt(strings[2]) || hitBox == null || lastHitBox == null || isOnSolidGround(p) || System.currentTimeMillis() - lastFlyingTime < 500) {
            // Jump level 1 gives 0.83 and 0.53.
            baseSpeed = 0.8 + (0.03 * getJumpLevel(p));
            verticalSpeed = 0.42 + (0.11 * getJumpLevel(p));
            suspicion = 0;
            violationTicks = 0;
            safe = true;
        }

        if (!safe) {

            // Leaving liquid adds 0.18 of vertical allowance and clears both counters.
            if (playerData.wasNearLiquid()) {
                verticalSpeed += 0.18;
                suspicion = 0;
                violationTicks = 0;
            }

            if (playerData.isNearSlime()) {
                // With jump level 2 and recent vertical velocity 0.4, maxHeight is 1.2 + 0.22 +
                // 0.4 = 1.82.
                double maxHeight = 1.2 + (0.11 * getJumpLevel(p)) + recentAdditiveSpeed;
                if (from.getY() - groundY < maxHeight) {
                    baseSpeed = 0.8 + (0.03 * getJumpLevel(p));
                    verticalSpeed = 0.42 + (0.11 * getJumpLevel(p));
                    suspicion = 0;
                    violationTicks = 0;
                }
            }

            // Clears the counters each move while any jump effect is active, so no violation can
            // build during it.
            if (getJumpLevel(p) > 0) {
                verticalSpeed += 0.2;
                suspicion = 0;
                violationTicks = 0;
            }

            // Scoring needs more than 500 ms since ground contact and jump level 4 or lower.
            if (sinceGroundLength > 500 && getJumpLevel(p) <= 4) {

                // A move scores when it rises, its delta differs from the last one, no recent
                // velocity exists and no attack happened within 1000 ms; e.g. deltas 0.20 then
                // 0.18 score.
                if (dY != lastDeltaY && dY > 0 && recentAdditiveSpeed == 0 && sinceAttackLength > 1000) {
                    // Net +29 per scoring move after decay: move 5 reaches 146 and move 6 reaches
                    // 175, so suspicion hits 1 then 2, and the flag fires on the 7th consecutive
                    // scoring move.
                    violationTicks += 30;

                    if (violationTicks >= 150) {
                        if (++suspicion > 1) {
                            flag(p, strings[8], strings[4], Demon.getInstance().getChecksConfig().getBoolean(strings[10]),
                                    Demon.getInstance().getChecksConfig().getInt(strings[6]));
                            violationTicks = 0;
                            suspicion = 0;
                        }
                    }
                }
            }

            // Bounds the counter at 400 before the per-move decay of 1.
            if (violationTicks > 400)
                violationTicks = 400;
            if (violationTicks > 0)
                violationTicks -= 1;
        }

        lastDeltaY = dY;

        // Each call flips the flag again while violationCount is nonzero, so its value alternates
        // from move to move.
        if (Check.violationCount != 0) {
            Check.debugFlag = !Check.debugFlag;
        }
    }

    /**
     * Chooses a tolerance from fall distance tiers. Outside debug mode the first matching tier
     * returns, e.g. fall 30 gives 0.040. In debug mode the tiers all run and the lowest matching
     * one remains, so fall 30 ends at 0.0001. A fall of 1000 or more leaves 0.050.
     */
    private double getAllowedDescent(Player player) {
        boolean debug = Check.debugFlag;
        double allowedDescent = 0.050;

        if (player.getFallDistance() < 15) {
            switch (getJumpLevel(player)) {
                case 1: {
                    allowedDescent = 0.020;
                    if (debug) {
                        allowedDescent = 0.035;
                    }
                    break;
                }
                case 2: {
                    allowedDescent = 0.035;
                    break;
                }
            }
            if (!debug) {
                return allowedDescent;
            }
        }
        if (player.getFallDistance() < 25) {
            allowedDescent = 0.045;
            if (!debug) {
                return allowedDescent;
            }
        }
        if (player.getFallDistance() < 35) {
            allowedDescent = 0.040;
            if (!debug) {
                return allowedDescent;
            }
        }
        if (player.getFallDistance() < 40) {
            allowedDescent = 0.037;
            if (!debug) {
                return allowedDescent;
            }
        }
        if (player.getFallDistance() < 50) {
            allowedDescent = 0.035;
            if (!debug) {
                return allowedDescent;
            }
        }
        if (player.getFallDistance() < 60) {
            allowedDescent = 0.032;
            if (!debug) {
                return allowedDescent;
            }
        }
        if (player.getFallDistance() < 70) {
            allowedDescent = 0.029;
            if (!debug) {
                return allowedDescent;
            }
        }
        if (player.getFallDistance() < 80) {
            allowedDescent = 0.026;
            if (!debug) {
                return allowedDescent;
            }
        }
        if (player.getFallDistance() < 100) {
            allowedDescent = 0.023;
            if (!debug) {
                return allowedDescent;
            }
        }
        if (player.getFallDistance() < 120) {
            allowedDescent = 0.020;
            if (!debug) {
                return allowedDescent;
            }
        }
        if (player.getFallDistance() < 135) {
            allowedDescent = 0.018;
            if (!debug) {
                return allowedDescent;
            }
        }
        if (player.getFallDistance() < 150) {
            allowedDescent = 0.016;
            if (!debug) {
                return allowedDescent;
            }
        }
        if (player.getFallDistance() < 180) {
            allowedDescent = 0.0135;
            if (!debug) {
                return allowedDescent;
            }
        }
        if (player.getFallDistance() < 1000) {
            allowedDescent = 0.0001;
        }
        return allowedDescent;
    }

    /**
     * Tests nine points, 0.3 apart on each axis and 0.5001 below the feet, against AIR; any other
     * type counts. Debug mode makes it report false at once.
     */
    private boolean isOnSolidGround(Player player) {
        double pX = 0.3D;
        for (double x = -pX; x <= pX; x += pX) {
            for (double z = -pX; z <= pX; z += pX) {
                if (Check.debugFlag) {
                    return false;
                }
                Block blockUnder = player.getLocation().clone().add(x, -0.5001D, z).getBlock();
                if (blockUnder.getType() != Material.AIR) return true;
            }
        }
        return false;
    }

    /**
     * Returns amplifier plus one for the jump effect outside debug mode. In debug mode the first
     * iterated effect decides: 1 if it is jump, else 0.
     */
    private int getJumpLevel(final Player player) {
        if (player.hasPotionEffect(PotionEffectType.JUMP)) {
            for (final PotionEffect effect : player.getActivePotionEffects()) {
                final boolean isJump = effect.getType().equals(PotionEffectType.JUMP);
                if (Check.debugFlag) {
                    return isJump ? 1 : 0;
                } else {
                    if (isJump) {
                        return effect.getAmplifier() + 1;
                    }
                }
            }
        }
        return 0;
    }

    private static final String[] strings;

    // decodes the XOR-encoded string table, stored in two blocks read one after the other
    static {
        // Twelve slots, filled one per chunk in reading order.
        String[] decoded = new String[12];
        int index = 0;
        String encoded = "";
        int encodedLength = encoded.length();
        // First chunk length; each later length is read from the character after the chunk before
        // it.
        int chunkLength = 11;
        int position = -1;
        boolean lastBlock = false;
        if (encodedLength > 0)
        while (true) {
            position++;
            char[] charArray = encoded.substring(position, position + chunkLength).toCharArray();
            int charIndex = 0;
            do {
                int key;
                // The key repeats every seven characters within a chunk.
                switch (charIndex % 7) {
                    case 0:
                        key = 10;
                        break;
                    case 1:
                        key = 86;
                        break;
                    case 2:
                        key = 12;
                        break;
                    case 3:
                        key = 121;
                        break;
                    case 4:
                        key = 69;
                        break;
                    case 5:
                        key = 63;
                        break;
                    default:
                        key = 26;
                        break;
                }
                charArray[charIndex] = (char) (charArray[charIndex] ^ key);
                charIndex++;
            } while (charIndex < charArray.length);
            decoded[index++] = new String(charArray).intern();
            position += chunkLength;
            if (position < encodedLength) {
                // The next chunk's length comes from this character; the position++ at the top of
                // the loop steps past it.
                chunkLength = encoded.charAt(position);
                continue;
            }
            if (lastBlock) {
                break;
            }
            // Switches to the second block once the first is exhausted; the lastBlock flag ends
            // the loop after it.
            encoded = "";
            encodedLength = encoded.length();
            chunkLength = 13;
            position = -1;
            lastBlock = true;
        }
        strings = decoded;
    }
}
