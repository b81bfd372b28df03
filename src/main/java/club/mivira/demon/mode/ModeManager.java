package club.mivira.demon.mode;

import club.mivira.demon.config.DemonConfig;
import club.mivira.demon.check.Check;

public class ModeManager {
    public boolean matches(String string) {
        return string.toLowerCase().equalsIgnoreCase(keys[1]);
    }

    private Mode parseMode(String string) {
        String lower = string.toLowerCase();
        if (lower.hashCode() == 65916619 && lower.equals(keys[1])) {
            return Mode.Demon;
        }
        return null;
    }

    public static Mode mode;

    public void setMode(String string) {
        int count = Mode.counter;
        if (matches(string)) {
            mode = parseMode(string);
            if (count == 0) return;
            Check.counter++;
        }
        mode = Mode.Demon;
        DemonConfig.logLevel = keys[0];
    }

    private static final String[] keys;


    // Decodes the string table from a length-prefixed source
    static {
        String[] decoded = new String[2];
        int count = 0;
        String source = "";
        int length = "".length();
        char size = '\u0005';
        int index = -1;
        if (length == 0) keys = decoded; else
        while (true) {
            index++;
            char[] chars = source.substring(index, index + size).toCharArray();
            int pos = 0;
            do {
                int mask;
                switch (pos % 7) {
                    case 0:
                        mask = 100;
                        break;
                    case 1:
                        mask = 43;
                        break;
                    case 2:
                        mask = 55;
                        break;
                    case 3:
                        mask = 114;
                        break;
                    case 4:
                        mask = 100;
                        break;
                    case 5:
                        mask = 25;
                        break;
                    default:
                        mask = 12;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ mask);
                pos++;
            } while (pos < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((index += size) < length) {
                size = source.charAt(index);
                continue;
            }
            keys = decoded;
            break;
        }
    }
}
