/*
 * Detects a survival player who holds the same height across consecutive airborne moves. Each
 * movement update goes through check(). It first tests a long list of exemptions, which clear the
 * buffer and flag count. Otherwise it adds to a per-instance buffer for every flat move and flags
 * once the buffer has crossed its threshold twice. The counters live in fields between calls, so
 * an instance has to receive one player's moves in order. Config keys and flag texts are indexes
 * into STRINGS, which is filled once when the class loads.
 */
package club.mivira.demon.flight;

import club.mivira.demon.check.Check;
import club.mivira.demon.check.CheckType;
import club.mivira.demon.player2.PlayerData;
import club.mivira.demon.geometry.HitBox;
import club.mivira.demon.check.listener.MovementListener;
import club.mivira.demon.main.Demon;
import club.mivira.demon.text.PlayerStats;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Flags players that keep the same height over consecutive moves while airborne.
 */
public class FlyCheckI extends Check implements MovementListener {
    private double jumpHeight;
    private double expectedRise;
    private double lastDeltaY;
    /**
     * Y of the last move's start point while near solid blocks; it is the base for the slime
     * height test.
     */
    private double groundY;
    /**
     * Counts how many times the buffer reached 150; a flag fires only on the second, so one burst
     * alone never flags.
     */
    private double flagCount;
    /**
     * Time of the last move made while flying; moves within 500 ms of it are exempt, which covers
     * the landing after flight.
     */
    private long lastFlyingTime;
    /**
     * Score that rises by 30 per flat move and falls by 1 per evaluated move, capped at 400.
     */
    private int buffer;

    /**
     * Writes default values into the checks config only for keys it does not yet contain, so
     * existing settings are kept.
     */
    public FlyCheckI(PlayerData playerData) {
        super(playerData, CheckType.FLYI, "", STRINGS[5]);
        if (!Demon.getInstance().getChecksConfig().contains(STRINGS[8])) {
            Demon.getInstance().getChecksConfig().set(STRINGS[1], 1);
        }
        if (!Demon.getInstance().getChecksConfig().contains(STRINGS[10])) {
            Demon.getInstance().getChecksConfig().set(STRINGS[6], true);
        }
        if (!Demon.getInstance().getChecksConfig().contains(STRINGS[3])) {
            Demon.getInstance().getChecksConfig().set(STRINGS[9], true);
        }
        if (!Demon.getInstance().getChecksConfig().contains(STRINGS[7])) {
            Demon.getInstance().getChecksConfig().set(STRINGS[4], 20);
        }
    }

    @Override
    public void check(Player player, Location to, Location from) {
        // Recorded before the exemption test so the 500 ms grace period already applies to this
        // move.
        if (player.isFlying()) lastFlyingTime = System.currentTimeMillis();

        double deltaY = to.getY() - from.getY();

        // Largest vertical component among recent velocities, or 0 when there are none; it widens
        // the slime height allowance.
        double maxVerticalVelocity = playerData.getRecentVelocities().stream().mapToDouble(PlayerStats::getVertical).max().orElse(0);

        boolean v = true;

        long sinceAttackLength = System.currentTimeMillis() - playerData.getLastHitTime();
        long sinceBowLength = System.currentTimeMillis() - playerData.getLastBowTime();
        long sincePlaceLength = System.currentTimeMillis() - playerData.getLastPlaceTime();
        long sinceBrokeLength = System.currentTimeMillis() - playerData.getLastBlockBreakTime();
        long sinceJumpLength = System.currentTimeMillis() - playerData.getLastJumpTime();
        long sinceGroundLength = System.currentTimeMillis() - playerData.getLastGroundTime();
        long sinceTeleportLength = System.currentTimeMillis() - playerData.getLastTeleportTime();
        long sinceSwingLength = System.currentTimeMillis() - playerData.getLastSwingTime();
        long sincePacketLength = System.currentTimeMillis() - playerData.getLastPacketTime();
        double noDamageTicks = player.getMaximumNoDamageTicks();

        HitBox hitBox = playerData.getHitBox();
        HitBox lastHitBox = playerData.getLastHitBox();

        // Taken from the start point, not the end point, so groundY tracks where the player left
        // the solid area.
        if (playerData.wasNearSolid() || playerData.isNearSolid()) {
            groundY = from.getY();
        }

        // Any single condition exempts the move. Ground, air, velocity and hit tick counters must
        // all be zero, and the Y range 0 to 10 inclusive is exempt. Exemption also sets flagCount
        // to 0, so a flag needs two buffer crossings with no exempt move between them.
        if (player.isFlying() ||
                !player.getGameMode().equals(GameMode.SURVIVAL) ||
                player.getNoDamageTicks() != 0 ||
                playerData.getGroundTicks() != 0 ||
                playerData.getVelocityTicks() != 0 ||
                playerData.getTicksSinceHit() != 0 ||
                playerData.getAirTicks() != 0 ||
                player.isInsideVehicle() ||
                playerData.isNearSlime() ||
                playerData.isNearLiquid() ||
                playerData.isNearCobweb() ||
                playerData.wasNearCobweb() ||
                sincePlaceLength < 1000 ||
                sinceBrokeLength < 500 ||
                sinceTeleportLength < 3000 ||
                sinceBowLength < 251 ||
                sinceSwingLength < 251 ||
                sincePacketLength < 251 ||
                sinceJumpLength < 1000 ||
                player.getLocation().getY() <= 10 && player.getLocation().getY() >= 0 ||
                noDamageTicks == Demon.getInstance().getChecksConfig().getInt(STRINGS[1]) ||
                hitBox == null ||
                lastHitBox == null ||
                isNearSolidGround(player) ||
                System.currentTimeMillis() - lastFlyingTime < 500) {
            buffer = 0;
            flagCount = 0;
            v = false;
        }

        if (v) {
            // A move just after being near liquid clears progress, so leaving water cannot build
            // toward a flag.
            if (playerData.wasNearLiquid()) {
                expectedRise += 0.18D;
                buffer = 0;
                flagCount = 0;
            }

            // Resets while still low above groundY. Example: with jump level 1 and a max velocity
            // of 0.5, the allowance is 1.2 + 0.11 + 0.5 = 1.81 blocks.
            if (playerData.isNearSlime() && from.getY() - groundY < 1.2 + 0.11 * getJumpLevel(player) + maxVerticalVelocity) {
                expectedRise = 0.42 + 0.11 * getJumpLevel(player);
                buffer = 0;
                flagCount = 0;
            }

            // Any jump boost effect clears progress on every move, so a player with jump boost
            // cannot be flagged here.
            if (getJumpLevel(player) > 0) {
                expectedRise += 0.2D;
                buffer = 0;
                flagCount = 0;
            }

            // Both this move and the previous one must have a deltaY of exactly zero. Example:
            // each flat move nets +29 after the decay below, so the sixth reaches 175 (flagCount
            // 1) and the seventh reaches 204, which flags and resets.
            if ((deltaY == 0) && sinceGroundLength > 500L && sinceAttackLength > 1000L && lastDeltaY == 0) {
                buffer += 30;
                if (buffer >= 150) {
                    flagCount++;
                    if (flagCount > 1) {
                        // The boolean and int settings are read from config on every flag, so
                        // changes take effect without a restart.
                        flag(player, STRINGS[0], STRINGS[2], Demon.getInstance().getChecksConfig().getBoolean(STRINGS[9]), Demon.getInstance().getChecksConfig().getInt(STRINGS[4]));
                        buffer = 0;
                        flagCount = 0;
                    }
                }
            }

            // The cap limits how long decay needs to drain a large buffer.
            if (buffer > 400) {
                buffer = 400;
            }

            // Decay never takes the buffer below zero.
            if (buffer > 0) {
                buffer--;
            }
        }

        // Stored even for exempt moves, so the next move's flat-move test always compares with the
        // previous real move.
        lastDeltaY = deltaY;
    }

    private double getFallSpeedLimit(Player player) {
        if (player.getFallDistance() < 15.0f) {
            switch (getJumpLevel(player)) {
                case 1:
                    return 0.02;
                case 2:
                    return 0.035;
            }
            return 0.05;
        }
        if (player.getFallDistance() < 25.0f) {
            return 0.045;
        }
        if (player.getFallDistance() < 35.0f) {
            return 0.04;
        }
        if (player.getFallDistance() < 40.0f) {
            return 0.037;
        }
        if (player.getFallDistance() < 50.0f) {
            return 0.035;
        }
        if (player.getFallDistance() < 60.0f) {
            return 0.032;
        }
        if (player.getFallDistance() < 70.0f) {
            return 0.029;
        }
        if (player.getFallDistance() < 80.0f) {
            return 0.026;
        }
        if (player.getFallDistance() < 100.0f) {
            return 0.023;
        }
        if (player.getFallDistance() < 120.0f) {
            return 0.02;
        }
        if (player.getFallDistance() < 135.0f) {
            return 0.018;
        }
        if (player.getFallDistance() < 150.0f) {
            return 0.016;
        }
        if (player.getFallDistance() < 180.0f) {
            return 0.0135;
        }
        if (player.getFallDistance() < 1000.0f) {
            return 0.0001;
        }
        return 0.05;
    }
    /**
     * Samples nine points, with x and z each at -0.3, 0 and 0.3 around the player, 0.5001 below
     * the feet. Any block type other than AIR counts, and it returns at the first hit.
     */
    private boolean isNearSolidGround(Player player) {
        double radius = 0.3;
        for (double x = -radius; x <= radius; x += radius) {
            for (double z = -radius; z <= radius; z += radius) {
                Block blockBelow = player.getLocation().clone().add(x, -0.5001, z).getBlock();
                if (blockBelow.getType() != Material.AIR) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the amplifier plus one, so amplifier 0 is level 1; it returns 0 when the player has
     * no jump effect.
     */
    private int getJumpLevel(Player player) {
        if (player.hasPotionEffect(PotionEffectType.JUMP)) {
            for (PotionEffect effect : player.getActivePotionEffects()) {
                if (effect.getType().equals(PotionEffectType.JUMP)) {
                    return effect.getAmplifier() + 1;
                }
            }
        }
        return 0;
    }

    /**
     * Config keys and flag texts used by the constructor and flag(), built once in the static
     * block below.
     */
    private static final String[] STRINGS;

    // Decodes the XOR-encoded string table, one length-prefixed part at a time
    static {
        // Each part is decoded by XOR with a key chosen by its position modulo 7. The character
        // right after a part gives the next part's length. When the first source runs out, a
        // second source is read, and the loop stops after it. Unfilled slots stay null.
        String[] strings = new String[11];
        int index = 0;
        String s = "";
        int count = s.length();
        int partLength = 5;
        int position = -1;
        boolean lastPart = false;

        if (count > 0)
        while (true) {
            // Steps past the length character (or from -1 to 0 at the start) so the substring
            // begins at the part's first character.
            position++;
            String part = s.substring(position, position + partLength);
            char[] chars = part.toCharArray();

            int i = 0;
            do {
                char ch = chars[i];
                switch (i % 7) {
                    case 0:
                        chars[i] = (char) (ch ^ 0x36);
                        break;
                    case 1:
                        chars[i] = (char) (ch ^ 0x26);
                        break;
                    case 2:
                        chars[i] = (char) (ch ^ 0x5c);
                        break;
                    case 3:
                        chars[i] = (char) (ch ^ 0x4c);
                        break;
                    case 4:
                        chars[i] = (char) (ch ^ 0x73);
                        break;
                    case 5:
                        chars[i] = (char) (ch ^ 0x7d);
                        break;
                    default:
                        chars[i] = (char) (ch ^ 0x5d);
                        break;
                }
                i++;
            } while (i < chars.length);
            // Interned, so equal decoded keys share one String instance.
            String decoded = new String(chars).intern();

            strings[index++] = decoded;

            position += partLength;
            if (position < count) {
                partLength = s.charAt(position);
                continue;
            }
            if (lastPart) {
                break;
            }
            s = "";
            count = s.length();
            partLength = 12;
            position = -1;
            lastPart = true;
        }
        STRINGS = strings;
    }
}
