package club.mivira.demon.check.speed;

import club.mivira.demon.check.Check;
import club.mivira.demon.check.CheckType;
import club.mivira.demon.main.Demon;
import club.mivira.demon.check.listener.MovementListener;
import club.mivira.demon.player.PlayerUtils;
import club.mivira.demon.player2.PlayerData;
import club.mivira.demon.text.PlayerStats;
import club.mivira.demon.text.util.DelayTimer;

import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class SprintSpeedCheck extends Check implements MovementListener {

    private double previousSpeed;
    private double friction = 0.91;
    private int fallTicks;
    private int liquidTicks;
    private int boostTicks;
    private int violationBuffer;
    private double velocityBoost;
    private double buffer;
    private double lastSpeed;
    public Map<UUID, Location> lastLocations;
    public Location lastCheckLocation;
    public DelayTimer timer = new DelayTimer();
    private static final String[] STRINGS;

    // decodes the string table: length-prefixed chunks, each XORed with a 7-value key
    static {
        String[] decoded = new String[11];
        int count = 0;
        String encoded = "";
        int encodedLength = "".length();
        char chunkLength = '\u0002';
        int position = -1;
        boolean lastPart = false;
        if (encodedLength > 0)
        while (true) {
            char[] chars = encoded.substring(++position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int key;
                switch (index % 7) {
                    case 0:
                        key = 12;
                        break;
                    case 1:
                        key = 66;
                        break;
                    case 2:
                        key = 74;
                        break;
                    case 3:
                        key = 53;
                        break;
                    case 4:
                        key = 115;
                        break;
                    case 5:
                        key = 127;
                        break;
                    default:
                        key = 22;
                        break;
                }
                chars[index] = (char) (chars[index] ^ key);
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((position += chunkLength) < encodedLength) {
                chunkLength = encoded.charAt(position);
                continue;
            }
            if (lastPart) {
                break;
            }
            encoded = "";
            encodedLength = "".length();
            chunkLength = '\r';
            position = -1;
            lastPart = true;
        }
        STRINGS = decoded;
    }

    public SprintSpeedCheck(PlayerData playerData) {
        super(playerData, CheckType.SPEEDII, STRINGS[0], STRINGS[1]);
        lastLocations = new WeakHashMap<>();
        if (!Demon.getInstance().getChecksConfig().contains(STRINGS[8])) {
            Demon.getInstance().getChecksConfig().set(STRINGS[8], true);
        }
        if(!Demon.getInstance().getChecksConfig().contains(STRINGS[7])) {
            Demon.getInstance().getChecksConfig().set(STRINGS[7], true);
        }
        if(!Demon.getInstance().getChecksConfig().contains(STRINGS[9])) {
            Demon.getInstance().getChecksConfig().set(STRINGS[9], 10);
        }
    }

    @Override
    public void check(final Player player, final Location to, final Location from) {
        int experimental = SpeedDebug.level;
        double maxNoDamageTicks = player.getMaximumNoDamageTicks();

        if (PlayerUtils.isStandingOnBlock(player) && timer.hasElapsedPrecise(lastCheckLocation == null ? 50L : 3000L)) {
            lastLocations.put(player.getUniqueId(), player.getLocation());
            lastCheckLocation = player.getLocation();
            timer.resetPrecise();
        }

        final boolean onGround = player.isOnGround();

        double dX = to.getX() - from.getX();
        double dZ = to.getZ() - from.getZ();
        double speed = Math.sqrt(dX * dX + dZ * dZ);

        double timeSinceHit = System.currentTimeMillis() - playerData.getLastHitTime();
        double timeSinceLastPacket = System.currentTimeMillis() - playerData.getLastPacketTime();
        long lastHitTime = System.currentTimeMillis() - playerData.getLastHitTime();

        double maxDelta = playerData.getRecentVelocities()
                .stream()
                .mapToDouble(PlayerStats::getVertical)
                .max()
                .orElse(0.0);

        if(Demon.getInstance().getChecksConfig().getBoolean(STRINGS[6])) {
            if (((maxDelta == 0.0) && (lastHitTime > 2000L))) {
                groundCheck:
                {
                    if (!player.isFlying()) {
                        if (onGround) {
                            lastSpeed = speed;
                            // on the ground only the speed is stored
                            if (experimental == 0) {
                                break groundCheck;
                            }
                            Check.debugCounter++;
                        }
                        if (playerData.getTicksSinceHit() == 0 && playerData.getGroundTicks() == 0) {
                            if (!playerData.isRecentlyActive() && !player.isFlying() && player.getGameMode().equals(GameMode.SURVIVAL)) {
                                double deceleration = (lastSpeed - speed) * 0.91;
                                // slight deceleration while sprinting
                                if (deceleration > 0.00 && speed > 0.18 && player.isSprinting() && deceleration < 0.012 && deceleration > 0.0060) {
                                    violationBuffer += 30;
                                    if (violationBuffer > 250) {
                                        flag(player, STRINGS[5], STRINGS[4], Demon.getInstance().getChecksConfig().getBoolean(STRINGS[3]), Demon.getInstance().getChecksConfig().getInt(STRINGS[10]));
                                    }
                                }
                            }
                        }
                    }
                }
                if (violationBuffer > 0) {
                    --violationBuffer;
                }
            }
        }
        for (int i = 0; i < 1; i++) {

            if (System.currentTimeMillis() - playerData.getLastJumpTime() >= 500L && player.getVehicle() == null && player.getGameMode() != GameMode.CREATIVE) {

                if (!(speed > 1.2 && timeSinceHit <= 100 && !player.isFlying() && playerData.getVelocityTicks() == 0 && playerData.getGroundTicks() == 0 && (timeSinceLastPacket > 1000) && player.getGameMode().equals(GameMode.SURVIVAL))) {
                    buffer = Math.max(0, buffer - 0.25);
                }
            } else {
                break;
            }

            if (System.currentTimeMillis() - playerData.getLastJumpTime() <= 500L
                    || player.getVehicle() != null
                    || (maxNoDamageTicks < 20 && player.getNoDamageTicks() >= 3)
                    || player.isFlying()
                    || player.getGameMode() != GameMode.SURVIVAL
                    || player.getNoDamageTicks() >= 3
                    || playerData.isRecentlyActive()) {
                break;
            }

            if (playerData.isNearLiquid() && player.getEquipment().getBoots() != null
                    && player.getEquipment().getBoots().getEnchantments().size() > 0
                    && player.getEquipment().getBoots().getEnchantments().toString().contains(STRINGS[2])) {
                break;
            }

            double yDifference = to.getY() - from.getY();
            int hits = playerData.getHitCount();
            if (hits > 0) {
                playerData.setHitCount(hits - 1);
            }
            double baseSpeed = 1.0D;
            double lastFriction = friction;
            double ratioLimit = (playerData.isNearTrapdoor() || playerData.wasNearTrapdoor()) ? 2.6 : 1;

            double groundFriction;
            if (onGround) {
                groundFriction = lastFriction * 0.91;
                baseSpeed *= (groundFriction > 0.708 ? 1.3 : 0.23315) * (0.16277136 / Math.pow(groundFriction, 3.0)) - (yDifference > 0.4199 ? -0.2 : 0.1055);
                if (experimental != 0) {
                    baseSpeed = 0.026;
                    groundFriction = 0.91;
                }
            } else {
                baseSpeed = 0.026;
                groundFriction = 0.91;
            }

            if (playerData.isNearLiquid() || playerData.wasNearLiquid()) {
                baseSpeed *= ++liquidTicks < 8 ? (liquidTicks % 2 != 0 ? liquidTicks : liquidTicks * 0.45) : (player.isSprinting() ? 0.75 : 0.65);
                if (experimental != 0) {
                    liquidTicks = 0;
                }
            } else {
                liquidTicks = 0;
            }

            if (hits > 0) baseSpeed *= (hits * 3.0f);

            double last = this.previousSpeed;

            playerData.setHorizontalDistance(speed);
            double movementThreshold = baseSpeed + playerData.getRecentVelocities()
                    .stream()
                    .mapToDouble(PlayerStats::getHorizontal)
                    .max()
                    .orElse(0.0);

            double value = (speed - last) / movementThreshold;


            if (yDifference < 0) {
                boolean velocityCheckPassed = ++fallTicks > 0;
                switch (fallTicks) {
                    case 1:
                        double excess = value - yDifference;
                        if (excess > 0.9000 && speed > 0.2800) {
                            if (yDifference > -0.0700 || yDifference < -0.0800) {
                                value *= 1.2000;
                                movementThreshold /= 2.0;
                            }
                        }
                        break;
                }
                if (velocityCheckPassed && fallTicks <= 5
                        && Math.abs(yDifference) > 0.400) {
                    value *= 1.2000;
                    movementThreshold /= 2.0;
                }
                if (experimental != 0) fallTicks = 0;
            } else {
                fallTicks = 0;
            }

            boolean isSneaking = player.isSneaking();
            final double minSpeed = isSneaking ? 0.15 : liquidTicks > 0 ? 0.150 : 0.286;
            if ((speed > minSpeed) && speed - last > (!isSneaking ? movementThreshold : movementThreshold * 0.50)) {
                value = value * 0.98;
                if (player.hasPotionEffect(PotionEffectType.SPEED)) {
                    int amplifier = player.getActivePotionEffects().stream()
                            .filter(effect -> effect.getType().equals(PotionEffectType.SPEED))
                            .findFirst()
                            .orElseGet(null).getAmplifier() + 1;
                    value -= amplifier * 0.210;
                }
                if (isSneaking) {
                    value *= 1.200;
                }
                double value2 = value - ratioLimit / groundFriction;
                double walkSpeed = player.getWalkSpeed();

                if (value2 > 2.0000 && speed < 0.5000) {
                    value *= 0.100;
                }
                boolean exceedsRatioLimit = value > ratioLimit;
                if (exceedsRatioLimit) {
                    return;
                }
                //decrement
                velocityBoost = Math.max(0, velocityBoost - 0.1250);
            }
            if (boostTicks > 0) {
                boolean hasJumpBoost = getJumpBoost(player) > 0;
                if (hasJumpBoost) {
                    //decrement
                    boostTicks = Math.max(0, boostTicks - 20);
                    if (experimental != 0) {
                        boostTicks = Math.max(0, boostTicks - 1);
                    }
                } else --boostTicks;
            }
            final boolean onIce = isOnIce(to);
            previousSpeed = speed * groundFriction;
            friction = onIce ? 1.0000 : 0.60000;

        }
    }

    private void teleportPlayer(Player player, Location dx) {
        if (dx != null) {
            player.teleport(dx);
        }
    }

    // jump boost amplifier + 1, or 0 without jump boost
    private int getJumpBoost(final Player player) {
        int experimental = SpeedDebug.level;

        if (player.hasPotionEffect(PotionEffectType.JUMP)) {
            for (PotionEffect potionEffect : player.getActivePotionEffects()) {
                final boolean hasJumpBoost = potionEffect.getType().equals(PotionEffectType.JUMP);
                if (experimental != 0) {
                    return hasJumpBoost ? 1 : 0;
                }
                if (hasJumpBoost) {
                    return (potionEffect.getAmplifier() + 1);
                }
            }
        }
        return 0;
    }

    // ice, packed ice or slime below the location
    private boolean isOnIce(final Location location) {
        Material type = location.getWorld().getBlockAt(location.clone().subtract(0.0, 1.0, 0.0)).getType();
        return type == Material.PACKED_ICE || type == Material.ICE || type == Material.SLIME_BLOCK;
    }
}
