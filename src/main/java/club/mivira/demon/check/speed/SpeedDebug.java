/*
 * Holds a single shared static integer.
 */
package club.mivira.demon.check.speed;

public class SpeedDebug {

    public static int level;
}
