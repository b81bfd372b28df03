/*
 * Tells whether text parses as a decimal int.
 */
package club.mivira.demon.text.util;

public class InputValidator {

    public static boolean isInteger(String text) {
        try {
            // Null, empty or out-of-range text such as "2147483648" throws NumberFormatException
            // and gives false.
            Integer.parseInt(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
