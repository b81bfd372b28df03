package club.mivira.demon.flight;

import club.mivira.demon.check.Check;
import club.mivira.demon.check.CheckType;
import club.mivira.demon.check.listener.MovementListener;
import club.mivira.demon.geometry.HitBox;
import club.mivira.demon.main.Demon;
import club.mivira.demon.player2.PlayerData;
import club.mivira.demon.text.PlayerStats;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class FlyCheck extends Check implements MovementListener {

    public static boolean debugMode;

    private double horizontalSpeed;
    private double jumpHeight;
    private double lastGroundY;
    private double lastMaxHeight;
    private double flags;
    private long lastFlyingTime;
    private int buffer;


    public FlyCheck(PlayerData playerData) {
        super(playerData, CheckType.FLYV,"", decodedStrings[2]);
        if (!Demon.getInstance().getChecksConfig().contains(decodedStrings[8])) {
            Demon.getInstance().getChecksConfig().set(decodedStrings[9], 1);
        }
        if (!Demon.getInstance().getChecksConfig().contains(decodedStrings[7])) {
            Demon.getInstance().getChecksConfig().set(decodedStrings[3], true);
        }
        if (!Demon.getInstance().getChecksConfig().contains(decodedStrings[6])) {
            Demon.getInstance().getChecksConfig().set(decodedStrings[5], true);
        }
        if (!Demon.getInstance().getChecksConfig().contains(decodedStrings[10])) {
            Demon.getInstance().getChecksConfig().set(decodedStrings[0], 20);
        }
    }

    @Override
    public void check(Player player, Location targetLocation, Location sourceLocation) {
        boolean temp = debugMode;
        if (player.isFlying()) {
            lastFlyingTime = System.currentTimeMillis();
        }
        boolean exempted = false;
        double diff = targetLocation.getY() - sourceLocation.getY();
        double maxVerticalVelocity = playerData.getRecentVelocities().stream().mapToDouble(PlayerStats::getVertical).max().orElse(0.0);

        final long sinceAttackLength = System.currentTimeMillis() - playerData.getLastHitTime();
        final long sinceBowLength = System.currentTimeMillis() - playerData.getLastBowTime();
        final long sincePlaceLength = System.currentTimeMillis() - playerData.getLastPlaceTime();
        final long sinceBrokeLength = System.currentTimeMillis() - playerData.getLastBlockBreakTime();
        final long sinceJumpLength = System.currentTimeMillis() - playerData.getLastJumpTime();
        final long sinceVelocityLength = System.currentTimeMillis() - playerData.getLastVelocityTime();
        final long sinceTeleportLength = System.currentTimeMillis() - playerData.getLastTeleportTime();
        final long sinceSwingLength = System.currentTimeMillis() - playerData.getLastSwingTime();
        final double noDamageTicks = player.getMaximumNoDamageTicks();
        final long sincePacketLength = System.currentTimeMillis() - playerData.getLastPacketTime();
        final HitBox hitBox = playerData.getHitBox();
        final HitBox lastHitBox = playerData.getLastHitBox();

        if (playerData.wasNearSolid() || playerData.isNearSolid()) lastGroundY = sourceLocation.getY();

        if (player.isFlying() || !player.getGameMode().equals(GameMode.SURVIVAL) || player.getNoDamageTicks() != 0 || playerData.getGroundTicks() != 0 || playerData.getVelocityTicks() != 0 || playerData.getTicksSinceHit() != 0 || playerData.getAirTicks() != 0 || player.isInsideVehicle() || playerData.isNearSlime() || playerData.isNearLiquid() || playerData.isNearCobweb() || playerData.wasNearCobweb() || sincePlaceLength < 1000 || sinceBrokeLength < 500 || sinceTeleportLength < 3000 || sinceBowLength < 251 || sinceSwingLength < 251 || sincePacketLength < 251 || sinceJumpLength < 1000 || player.getLocation().getY() <= 10 && player.getLocation().getY() >= 0 || noDamageTicks == Demon.getInstance().getChecksConfig().getInt(decodedStrings[9]) || hitBox == null || lastHitBox == null || isNearSolidBlock(player) || System.currentTimeMillis() - lastFlyingTime < 500) {
            horizontalSpeed = 0.8 + 0.03 * getJumpBoost(player);
            jumpHeight = 0.42 + 0.11 * getJumpBoost(player);
            flags = 0;
            buffer = 0;
            exempted = true;
        }

        if (!exempted) {
            if (playerData.wasNearLiquid() ) {
                jumpHeight += 0.18;
                flags = 0;
                buffer = 0;
            }
            if (playerData.isNearSlime() && sourceLocation.getY() - lastGroundY < 1.2 + 0.11 * getJumpBoost(player) + maxVerticalVelocity) {
                horizontalSpeed = 0.8 + 0.03 * getJumpBoost(player);
                jumpHeight = 0.42 + 0.11 * getJumpBoost(player);
                flags = 0;
                buffer = 0;
            }
            if (getJumpBoost(player) > 0) {
                jumpHeight += 0.2;
                flags = 0;
                buffer = 0;
            }
            if (diff == 0.0) return;
            if (diff > 0.0) {
                if (diff > jumpHeight + maxVerticalVelocity) {
                    if (sinceVelocityLength > 300) {
                        if (lastMaxHeight == jumpHeight + maxVerticalVelocity && sinceAttackLength > 1000 && (buffer += 30) >= 150) {
                            if ((flags += 1) > 1) {
                                flag(player, decodedStrings[4], decodedStrings[1], Demon.getInstance().getChecksConfig().getBoolean(decodedStrings[5]), Demon.getInstance().getChecksConfig().getInt(decodedStrings[0]));
                                buffer = 0;
                                flags = 0;
                            }
                        }
                        lastMaxHeight = jumpHeight + maxVerticalVelocity;
                        if (temp) {
                            jumpHeight *= horizontalSpeed;
                            horizontalSpeed -= (diff > 0.1 && diff < 0.4 ? 0.05 : 0.025);
                        }
                    }
                } else {
                    jumpHeight *= horizontalSpeed;
                    horizontalSpeed -= (diff > 0.1 && diff < 0.4 ? 0.05 : 0.025);
                }
            }

            if (buffer > 400) buffer = 400;
            if (buffer > 0) --buffer;
        }
    }
    private double getFallAllowance(Player player) {
        boolean temp = debugMode;
        double allowance = 0.05;

        if (player.getFallDistance() < 15) {
            switch (getJumpBoost(player)) {
                case 1:
                    allowance = 0.02;
                    if (temp) allowance = 0.035;
                    break;
                case 2:
                    allowance = 0.035;
                    break;
            }
            if (!temp) return allowance;
        }
        if (player.getFallDistance() < 25) {
            allowance = 0.045;
            if (!temp) return allowance;
        }
        if (player.getFallDistance() < 35) {
            allowance = 0.04;
            if (!temp) return allowance;
        }
        if (player.getFallDistance() < 40) {
            allowance = 0.037;
            if (!temp) return allowance;
        }
        if (player.getFallDistance() < 50) {
            allowance = 0.035;
            if (!temp) return allowance;
        }
        if (player.getFallDistance() < 60) {
            allowance = 0.032;
            if (!temp) return allowance;
        }
        if (player.getFallDistance() < 70) {
            allowance = 0.029;
            if (!temp) return allowance;
        }
        if (player.getFallDistance() < 80) {
            allowance = 0.026;
            if (!temp) return allowance;
        }
        if (player.getFallDistance() < 100) {
            allowance = 0.023;
            if (!temp) return allowance;
        }
        if (player.getFallDistance() < 120) {
            allowance = 0.020;
            if (!temp) return allowance;
        }
        if (player.getFallDistance() < 135) {
            allowance = 0.018;
            if (!temp) return allowance;
        }
        if (player.getFallDistance() < 150) {
            allowance = 0.016;
            if (!temp) return allowance;
        }
        if (player.getFallDistance() < 180) {
            allowance = 0.0135;
            if (!temp) return allowance;
        }
        if (player.getFallDistance() < 1000) {
            allowance = 0.0001;
        }

        return allowance;
    }

    private boolean isNearSolidBlock(Player player) {
        boolean temp = debugMode;
        for (double d1 = -0.3; d1 <= 0.3; d1 += 0.3) {
            for (double d2 = -0.3; d2 <= 0.3; d2 += 0.3) {
                if (temp) {break;}
                double x = d1;
                double z = d2;
                Location tempLocation = player.getLocation().clone().add(x, -0.5001, z);
                if (tempLocation.getBlock().getType() != Material.AIR) return true;
            }
            if (temp) {break;}
        }
        return false;
    }

    private int getJumpBoost(Player player) {
        boolean temp = debugMode;
        if (player.hasPotionEffect(PotionEffectType.JUMP)) {
            for (PotionEffect pe : player.getActivePotionEffects()) {
                boolean hasBoost = pe.getType().equals(PotionEffectType.JUMP);
                if (temp) {return hasBoost? 1 : 0;}
                if (hasBoost) return pe.getAmplifier() + 1;
            }
        }
        return 0;
    }
    private static final String[] decodedStrings;

    // Builds the string table from two length-prefixed, XOR-obfuscated sources.
    static {
        String[] strings = new String[11];
        int count = 0;
        String encoded = "";
        int length = encoded.length();
        char chunkLength = '\n';
        int pos = -1;
        boolean lastPart = false;
        if (length > 0)
        while (true) {
            pos++;
            strings[count++] = decode(encoded.substring(pos, pos + chunkLength));
            pos += chunkLength;
            if (pos < length) {
                chunkLength = encoded.charAt(pos);
            } else if (lastPart) {
                break;
            } else {
                lastPart = true;
                encoded = "";
                length = encoded.length();
                chunkLength = '\u000e';
                pos = -1;
            }
        }
        decodedStrings = strings;
    }

    private static String decode(String chunk) {
        char[] chars = chunk.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 7) {
                case 0:
                    key = 36;
                    break;
                case 1:
                    key = 99;
                    break;
                case 2:
                    key = 34;
                    break;
                case 3:
                    key = 90;
                    break;
                case 4:
                    key = 48;
                    break;
                case 5:
                    key = 68;
                    break;
                default:
                    key = 72;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }
}
