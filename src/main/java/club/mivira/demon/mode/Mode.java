/*
 * Declares one enum constant, Demon, and a mutable static int shared program-wide.
 */
package club.mivira.demon.mode;

public enum Mode {
    Demon;

    public static int counter;
}
