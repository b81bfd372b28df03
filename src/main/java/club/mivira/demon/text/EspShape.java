package club.mivira.demon.text;

import org.bukkit.Location;
import org.bukkit.util.Vector;

public enum EspShape {
    ESP_PLAYER(1.8D),
    // a sneaking player is drawn 0.125 lower
    ESP_SNEAKING_PLAYER(1.675D);

    private static final double HALF_WIDTH = 0.3D;
    private final double height;

    EspShape(double height) {
        this.height = height;
    }

    // corners of the body at the feet, the middle and the top; placed at the location when atLocation is true, else relative to the feet
    public Vector[] getPoints(Location location, boolean atLocation) {
        double baseX = atLocation ? location.getX() : 0.0D;
        double baseY = atLocation ? location.getY() : 0.0D;
        double baseZ = atLocation ? location.getZ() : 0.0D;
        double[] levels = {0.0D, height / 2.0D, height};
        Vector[] points = new Vector[levels.length * 4];
        int i = 0;
        for (double y : levels) {
            for (int corner = 0; corner < 4; corner++) {
                double x = (corner & 1) == 0 ? -HALF_WIDTH : HALF_WIDTH;
                double z = (corner & 2) == 0 ? -HALF_WIDTH : HALF_WIDTH;
                points[i++] = new Vector(baseX + x, baseY + y, baseZ + z);
            }
        }
        return points;
    }
}
