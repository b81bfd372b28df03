/*
 * A class with no members.
 */
package club.mivira.demon.text;

public class Messenger {
}
