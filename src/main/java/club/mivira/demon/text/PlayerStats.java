package club.mivira.demon.text;

public class PlayerStats {

    private final long timestamp;
    private final double r;
    private final double t;

    public PlayerStats(double r, double t) {
        this.timestamp = System.currentTimeMillis();
        this.r = r;
        this.t = t;
    }

    public long getTimestamp() { return this.timestamp; }

    public double getR() { return this.r; }

    public double getT() { return this.t; }
}
