package club.mivira.demon.check.movement;

import club.mivira.demon.check.Check;
import club.mivira.demon.check.CheckType;
import club.mivira.demon.check.listener.MovementListener;
import club.mivira.demon.main.Demon;
import club.mivira.demon.player2.PlayerData;
import club.mivira.demon.text.PlayerStats;
import club.mivira.demon.player.PlayerUtils;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class VClipCheck extends Check implements MovementListener {

    public static int state;
    private static final String[] strings;

    public VClipCheck(PlayerData playerData) {
        super(playerData, CheckType.VCLIPI, "", strings[7]);
        if (!Demon.getInstance().getChecksConfig().contains(strings[8])) {
            Demon.getInstance().getChecksConfig().set(strings[8], true);
        }
        if (!Demon.getInstance().getChecksConfig().contains(strings[5])) {
            Demon.getInstance().getChecksConfig().set(strings[5], false);
        }
        if (!Demon.getInstance().getChecksConfig().contains(strings[6])) {
            Demon.getInstance().getChecksConfig().set(strings[6], 20);
        }
        if (VClipCheck.state != 0) {
            ++Check.checkCount;
        }
    }

    @Override
    public void check(Player player, Location to, Location from) {
        if (Demon.getInstance().getChecksConfig().getBoolean(strings[0])) {
            if (this.playerData.isRecentlyActive() ||
                this.playerData.getTicksSinceHit() > 0 ||
                this.playerData.getVelocityTicks() > 0 ||
                this.playerData.getGroundTicks() > 0 ||
                System.currentTimeMillis() - this.playerData.getLastHitTime() < 1000L) {

                return;
            }
            final double maxR = this.playerData.getRecentVelocities().stream().mapToDouble(PlayerStats::getVertical).max().orElse(0.0);
            final double maxT = this.playerData.getRecentVelocities().stream().mapToDouble(PlayerStats::getHorizontal).max().orElse(0.0);
            final double rise = to.getY() - from.getY();
            if (PlayerUtils.isStandingOnBlock(player) && player.getFallDistance() < 10.0f && rise >= 2.0 && maxR == 0.0 && maxT == 0.0 ) {
                player.teleport(from);
                this.alert(player, strings[4], strings[2], Demon.getInstance().getChecksConfig().getBoolean(strings[3]), Demon.getInstance().getChecksConfig().getInt(strings[1]));
            }
        }
    }

    // Decodes the obfuscated string table.
    static {
        final String[] strings2 = new String[9];
        int strings_I = 0;
        String s = "";
        int len_s = s.length();
        char char_s = '\f';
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
                            charArray[i] ^= '1';
                            break;
                        }
                        case 1: {
                            charArray[i] ^= 'N';
                            break;
                        }
                        case 2: {
                            charArray[i] ^= '\u0001';
                            break;
                        }
                        case 3: {
                            charArray[i] ^= 'h';
                            break;
                        }
                        case 4: {
                            charArray[i] ^= 'O';
                            break;
                        }
                        case 5: {
                            charArray[i] ^= '|';
                            break;
                        }
                        default: {
                            charArray[i] ^= '/';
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
                        char_s = '\u0005';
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
