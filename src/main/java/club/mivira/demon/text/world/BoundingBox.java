/*
 * An immutable box with separate bounds on each axis. Each operation returns a new box.
 */
package club.mivira.demon.text.world;

public class BoundingBox {

    private final double minX, maxX, minY, maxY, minZ, maxZ;

    public BoundingBox(double x, double y, double z) {
        // A box with every min equal to its max marks a single point.
        this(x, x, y, y, z, z);
    }

    public BoundingBox(double minX, double maxX, double minY, double maxY, double minZ, double maxZ) {
        this.minX = minX;
        this.maxX = maxX;
        this.minY = minY;
        this.maxY = maxY;
        this.minZ = minZ;
        this.maxZ = maxZ;
    }

    public BoundingBox translate(BoundingBox other) {
        // Each bound is added to the matching bound of other. Point (1, 2, 3) moved by box (-0.3,
        // 0.3, 0, 1.8, -0.3, 0.3) spans x 0.7 to 1.3.
        return new BoundingBox(minX + other.minX, maxX + other.maxX, minY + other.minY, maxY + other.maxY, minZ + other.minZ, maxZ + other.maxZ);
    }

    public BoundingBox grow(double x, double y, double z) {
        // Each side moves out by the amount given, so grow(0.5, 0, 0) widens x by 1.0 in total.
        return new BoundingBox(minX - x, maxX + x, minY - y, maxY + y, minZ - z, maxZ + z);
    }
}
