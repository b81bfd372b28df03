/*
 * One velocity sample, holding its vertical and horizontal parts and the time it was taken.
 */
package club.mivira.demon.text;

public class PlayerStats {

    private final long timestamp;
    private final double vertical;
    private final double horizontal;

    public PlayerStats(double vertical, double horizontal) {
        // The timestamp is taken at construction, in wall-clock milliseconds.
        this.timestamp = System.currentTimeMillis();
        this.vertical = vertical;
        this.horizontal = horizontal;
    }

    public long getTimestamp() { return this.timestamp; }

    public double getVertical() { return this.vertical; }

    public double getHorizontal() { return this.horizontal; }
}
