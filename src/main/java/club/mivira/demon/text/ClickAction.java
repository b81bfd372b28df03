package club.mivira.demon.text;

public class ClickAction {

    public final String Action;

    public ClickAction(String action) {
        this.Action = action;
    }
}
