package club.mivira.demon.config;

import club.mivira.demon.check.Check;
import club.mivira.demon.main.Demon;

import org.bukkit.configuration.file.FileConfiguration;

public class DemonConfig {
    public static String logLevel, kickMessage, language;
    private static final String[] keys;

    // the keys are stored XOR-encoded in two blocks and decoded once on class load
    static {
        String[] decoded = new String[70];
        int count = 0;
        String encoded = "";
        int length = encoded.length();
        char segmentLength = '\u001b';
        int index = -1;
        boolean secondPart = false;
        if (length > 0)
        while (true) {
            index++;
            char[] chars = encoded.substring(index, index + segmentLength).toCharArray();
            int pos = 0;
            do {
                int key;
                switch (pos % 7) {
                    case 0:
                        key = 93;
                        break;
                    case 1:
                        key = 84;
                        break;
                    case 2:
                        key = 57;
                        break;
                    case 3:
                        key = 92;
                        break;
                    case 4:
                        key = 4;
                        break;
                    case 5:
                        key = 125;
                        break;
                    default:
                        key = 44;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ key);
                pos++;
            } while (pos < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((index += segmentLength) < length) {
                segmentLength = encoded.charAt(index);
                continue;
            }
            if (secondPart) {
                break;
            }
            encoded = "";
            length = encoded.length();
            segmentLength = '\u0005';
            index = -1;
            secondPart = true;
        }
        keys = decoded;
    }

    public static void setDefaults() {
        int state = Updater.state;
        if (!Demon.getInstance().getMainConfig().contains(keys[17])) Demon.getInstance().getMainConfig().set(keys[33], "");
        if (!Demon.getInstance().getMainConfig().contains(keys[20])) Demon.getInstance().getMainConfig().set(keys[2], false);
        if (!Demon.getInstance().getMainConfig().contains(keys[60])) Demon.getInstance().getMainConfig().set(keys[41], true);
        if (!Demon.getInstance().getMainConfig().contains(keys[5])) Demon.getInstance().getMainConfig().set(keys[62], keys[14]);
        if (!Demon.getInstance().getMainConfig().contains(keys[25])) Demon.getInstance().getMainConfig().set(keys[65], keys[59]);
        if (!Demon.getInstance().getMainConfig().contains(keys[63])) Demon.getInstance().getMainConfig().set(keys[27], keys[58]);
        if (!Demon.getInstance().getMainConfig().contains(keys[52])) Demon.getInstance().getMainConfig().set(keys[11], false);
        if (!Demon.getInstance().getMainConfig().contains(keys[42])) Demon.getInstance().getMainConfig().set(keys[15], 300);
        if (!Demon.getInstance().getMainConfig().contains(keys[21])) Demon.getInstance().getMainConfig().set(keys[64], false);
        if (!Demon.getInstance().getMainConfig().contains(keys[1])) Demon.getInstance().getMainConfig().set(keys[1], keys[51]);
        if (!Demon.getInstance().getMainConfig().contains(keys[55])) Demon.getInstance().getMainConfig().set(keys[13], keys[38]);
        if (!Demon.getInstance().getMainConfig().contains(keys[35])) Demon.getInstance().getMainConfig().set(keys[50], keys[49]);
        if (!Demon.getInstance().getMainConfig().contains(keys[19])) Demon.getInstance().getMainConfig().set(keys[54], keys[3]);
        if (!Demon.getInstance().getMainConfig().contains(keys[28])) Demon.getInstance().getMainConfig().set(keys[7], keys[68]);
        if (!Demon.getInstance().getMainConfig().contains(keys[18])) Demon.getInstance().getMainConfig().set(keys[37], keys[48]);
        if (!Demon.getInstance().getMainConfig().contains(keys[16])) Demon.getInstance().getMainConfig().set(keys[53], keys[46]);
        if (!Demon.getInstance().getMainConfig().contains(keys[4])) Demon.getInstance().getMainConfig().set(keys[47], keys[10]);
        if (!Demon.getInstance().getMainConfig().contains(keys[30])) Demon.getInstance().getMainConfig().set(keys[45], keys[40]);
        if (!Demon.getInstance().getMainConfig().contains(keys[44])) Demon.getInstance().getMainConfig().set(keys[8], true);
        if (!Demon.getInstance().getMainConfig().contains(keys[66])) Demon.getInstance().getMainConfig().set(keys[34], keys[68]);
        if (!Demon.getInstance().getMainConfig().contains(keys[6])) Demon.getInstance().getMainConfig().set(keys[31], keys[68]);
        if (!Demon.getInstance().getMainConfig().contains(keys[24])) Demon.getInstance().getMainConfig().set(keys[26], keys[29]);
        if (!Demon.getInstance().getMainConfig().contains(keys[36])) Demon.getInstance().getMainConfig().set(keys[12], keys[22]);
        if (!Demon.getInstance().getMainConfig().contains(keys[0])) Demon.getInstance().getMainConfig().set(keys[56], keys[22]);
        if (state != 0) {
            Check.counter++;
        }
    }

    public static String resolveMode() {
        FileConfiguration configuration = Demon.getInstance().getMainConfig();
        String configuredMode = configuration.getString(keys[61]).toLowerCase();
        if (configuredMode.contains(keys[9])) return keys[67];
        if (configuredMode.contains(keys[23])) return keys[32];
        if (configuredMode.contains(keys[39])) return keys[43];
        if (configuredMode.contains(keys[69])) return keys[51];
        return null;
    }

    public static void checkForUpdates() {
        new Updater(String.valueOf(Demon.getInstance().getConfig().getString(keys[33])), keys[57], Demon.getInstance()).check();
    }

    public static String getLogLevel() {
        return logLevel;
    }
}
