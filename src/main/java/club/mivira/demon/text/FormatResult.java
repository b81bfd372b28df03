/*
 * Holds a text with its filled and empty counts; none are exposed.
 */
package club.mivira.demon.text;

public class FormatResult {

    private final String text;
    private final int filled;
    private final int empty;

    public FormatResult(String text, int filled, int empty) {
        this.text = text;
        this.filled = filled;
        this.empty = empty;
    }
}
