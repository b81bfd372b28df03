/*
 * Holds a single shared static integer.
 */
package club.mivira.demon.detection;

public class CheckCounter {

    public static int count;
}
