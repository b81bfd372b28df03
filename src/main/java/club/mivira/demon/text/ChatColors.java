/*
 * Chat color codes as section-sign strings, plus translate, which turns '&' codes into
 * section-sign codes.
 */
package club.mivira.demon.text;

public class ChatColors {

    public static final String HEADER = "\u00a76";
    public static final String INFO = "\u00a7a";
    public static final String ERROR = "\u00a7c";
    public static final String PRIMARY = "\u00a73";
    public static final String SECONDARY = "\u00a77";
    public static final String HIGHLIGHT = "\u00a7e";
    public static final String ALERT = "\u00a74";

    public static final String LORE_COLOR = "\u00a77";

    public static final String PREFIX = "\u00a7b";
    public static final String FLAGGED_PREFIX = "\u00a7c";
    public static final String VANILLA_PREFIX = "\u00a7a";
    public static final String CLIENT_PREFIX = "\u00a7e";
    public static final String SUFFIX = "\u00a7r";

    public static final String filled = "\u00a7a";
    public static final String empty = "\u00a78";

    public static int flag;

    /**
     * The check covers each '&' followed by a color or format character. "&AHi" becomes "§aHi".
     * "&z" and a trailing '&' are left as they are. Empty or one-character text returns unchanged.
     */
    public static String translate(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length - 1; i++) {
            if (chars[i] == '&' && "0123456789AaBbCcDdEeFfKkLlMmNnOoRr".indexOf(chars[i + 1]) >= 0) {
                chars[i] = '\u00a7';
                chars[i + 1] = Character.toLowerCase(chars[i + 1]);
            }
        }
        return new String(chars);
    }
}
