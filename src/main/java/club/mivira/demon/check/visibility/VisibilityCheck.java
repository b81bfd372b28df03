package club.mivira.demon.check.visibility;

import club.mivira.demon.check.Check;
import club.mivira.demon.check.CheckType;
import club.mivira.demon.check.listener.MovementListener;
import club.mivira.demon.main.Demon;
import club.mivira.demon.player2.PlayerData;
import club.mivira.demon.text.EspShape;
import club.mivira.demon.text.util.RayTracer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class VisibilityCheck extends Check implements MovementListener {

    private static final double fovRadians = Math.toRadians(165);
    private ArrayList<Player> players;
    public static boolean enabled = false;
    private static final String[] strings;

    public VisibilityCheck(PlayerData playerData) {
        super(playerData, CheckType.RENDERI, "", strings[6]);
        this.players = new ArrayList<>();
        if (!Demon.getInstance().getChecksConfig().contains(strings[1])) {
            Demon.getInstance().getChecksConfig().set(strings[1], false);
        }
        if (!Demon.getInstance().getChecksConfig().contains(strings[0])) {
            Demon.getInstance().getChecksConfig().set(strings[0], false);
        }
        if (enabled) {
            ++Check.checkCount;
        }
    }

    @Override
    public void check(Player player, Location to, Location from) {
        if (Demon.getInstance().getChecksConfig().getBoolean(strings[4])) {
            this.players.addAll(Bukkit.getOnlinePlayers());
            this.players.remove(player);
            for (final Player target : this.players) {
                if (VisibilityCheck.enabled) {
                    return;
                }
                if (target.getGameMode().equals(GameMode.SPECTATOR) ||
                    (player.getGameMode().equals(GameMode.SPECTATOR) && !VisibilityCheck.enabled)) {
                    continue;
                }
                final PlayerData targetData = Demon.getInstance().getPlayerData(target);
                if (Demon.getInstance().getChecksConfig().getBoolean(strings[8])) {
                    if (!playerData.getCurrentWorldName().contains(strings[3]) ||
                        !playerData.getCurrentWorldName().contains(strings[7]) ||
                        !targetData.getCurrentWorldName().contains(strings[2]) ||
                        (!targetData.getCurrentWorldName().contains(strings[5]) && !VisibilityCheck.enabled)
                    ) {
                        continue;
                    }
                }
                if ((!player.getWorld().getName().equals(target.getWorld().getName()) && !VisibilityCheck.enabled) ||
                    (target == player && !VisibilityCheck.enabled) ||
                    (player.getLocation().distanceSquared(target.getLocation()) >= 3800.0 && !VisibilityCheck.enabled)) {

                    continue;
                }
                if (player != null && target != null) {
                    if (this.canSee(player, target)) {
                        player.showPlayer(target);
                        if (VisibilityCheck.enabled) {
                            player.hidePlayer(target);
                        }
                    }
                    else {
                        player.hidePlayer(target);
                    }
                }
                if (VisibilityCheck.enabled) {
                    break;
                }
            }
            this.players.clear();
        }
    }

    private boolean canSee(final Player player, final Player target) {
        boolean visible = false;
        final Vector[] mainHeadPoints = RayTracer.getCameraPoints(player);
        final Vector[] targetPoints = target.isSneaking() ? EspShape.ESP_SNEAKING_PLAYER.getPoints(target.getLocation(), true) : EspShape.ESP_PLAYER.getPoints(target.getLocation(), true);
        final Set<Double> hitDistances = new HashSet<>();
        final Vector[] headPoints;
        final int length = (headPoints = mainHeadPoints).length;
        int i = 0;
        while (i < length) {
            final Vector eyeLoc = headPoints[i];
            for (int length2 = targetPoints.length, j = visible ? 1 : 0; j < length2; ++j) {
                final Vector targetPoint = targetPoints[j];
                final Location mutableLocation = eyeLoc.toLocation(player.getWorld());
                final Vector direction = targetPoint.clone().subtract(eyeLoc);
                if (eyeLoc.clone().subtract(player.getLocation().toVector()).angle(direction) > VisibilityCheck.fovRadians) {
                    continue;
                }
                boolean shouldSkip = visible;
                for (final Double hitDistance : hitDistances) {
                    final Location locationToCheck = mutableLocation.clone().add(direction.clone().normalize().multiply(hitDistance));
                    if (hitDistance == 0.0 && !VisibilityCheck.enabled) {
                        continue;
                    }
                    final Material blockType = locationToCheck.getBlock().getType();
                    if (blockType.isOccluding() && blockType.isSolid()) {
                        shouldSkip = true;
                        if (!VisibilityCheck.enabled) {
                            break;
                        }
                    }
                    if (VisibilityCheck.enabled) {
                        break;
                    }
                }
                if (shouldSkip && !VisibilityCheck.enabled) {
                    continue;
                }
                final double distanceToSolid = RayTracer.distanceToSolid(mutableLocation, direction);
                if (distanceToSolid == 0.0) {
                    return true;
                }
                hitDistances.add(distanceToSolid);
            }
            ++i;
            if (VisibilityCheck.enabled) {
                break;
            }
        }
        hitDistances.clear();
        return visible;
    }

    // Decodes the obfuscated string table.
    static {
        final String[] strings2 = new String[9];
        int strings_I = 0;
        String s = "";
        int len_s = s.length();
        char char_s = '\u0018';
        int n = -1;
        if (len_s == 0) strings = strings2; else
        outer:
        while (true) {
            String s2 = s.substring(++n, n + char_s);
            int j = -1;
            while (true) {
                final char[] charArray = s2.toCharArray();
                int i = 0;
                do {
                    switch (i % 7) {
                        case 0: {
                            charArray[i] ^= '\u0048';
                            break;
                        }
                        case 1: {
                            charArray[i] ^= '\t';
                            break;
                        }
                        case 2: {
                            charArray[i] ^= 'C';
                            break;
                        }
                        case 3: {
                            charArray[i] ^= 'e';
                            break;
                        }
                        case 4: {
                            charArray[i] ^= 'V';
                            break;
                        }
                        case 5: {
                            charArray[i] ^= 'c';
                            break;
                        }
                        default: {
                            charArray[i] ^= '\u0015';
                            break;
                        }
                    }
                    i++;
                } while (i < charArray.length);
                final String intern = new String(charArray).intern();
                switch (j) {
                    case 0: {
                        strings2[strings_I++] = intern;
                        if ((n += char_s) < len_s) {
                            char_s = s.charAt(n);
                            break;
                        }
                        strings = strings2;
                        break outer;
                    }
                    default: {
                        strings2[strings_I++] = intern;
                        if ((n += char_s) < len_s) {
                            char_s = s.charAt(n);
                            continue outer;
                        }
                        s = "";
                        len_s = s.length();
                        char_s = '\u0003';
                        n = -1;
                        break;
                    }
                }
                s2 = s.substring(++n, n + char_s);
                j = 0;
            }
        }
    }
}
