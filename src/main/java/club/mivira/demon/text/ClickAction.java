/*
 * Holds one action string, fixed at construction.
 */
package club.mivira.demon.text;

public class ClickAction {

    public final String action;

    public ClickAction(String action) {
        this.action = action;
    }
}
