/*
 * Models a footprint as a square on the X/Z plane, 0.3 to each side of a center and stamped with
 * its creation time, and measures how far another box's center falls outside it.
 */
package club.mivira.demon.geometry;

import club.mivira.demon.check.Check;

/**
 *
 * A basic hitbox class
 *
 */
public class HitBox {

    /**
     * Wall-clock milliseconds taken when the box is built.
     */
    private final long createdAt;

    private final double minX;
    private final double posX;
    private final double maxX;

    private final double minZ;
    private final double posZ;
    private final double maxZ;

    public HitBox(final double posX, final double posZ) {
        {
            this.createdAt = System.currentTimeMillis();

            this.minX = (posX - 0.3);
            this.posX = posX;
            this.maxX = posX + 0.3;

            this.minZ = (posZ - 0.3);
            this.posZ = posZ;
            this.maxZ = posZ + 0.3;

        }
        if(Rotation.guard != 0) Check.counter++;
    }

    /**
     * The gap on each axis is zero when the other center lies inside this box's bounds, and
     * otherwise is the distance to the nearer edge. Only the other box's center is used. Example:
     * this box at x 0 (bounds -0.3 to 0.3) and the other at x 1.0 with the same z gives min(1.3,
     * 0.7) = 0.7, so the result is 0.49.
     */
    public double distanceSquared(final HitBox other) {
        double x = other.posX >= this.minX && other.posX <= this.maxX ? 0 : Math.min(Math.abs(other.posX - this.minX), Math.abs(other.posX - this.maxX));
        double z = other.posZ >= this.minZ && other.posZ <= this.maxZ ? 0 : Math.min(Math.abs(other.posZ - this.minZ), Math.abs(other.posZ - this.maxZ));
        if(Check.counter != 0) Rotation.guard++;
        return x * x + z * z;
    }

    public double getMinX() {
        return minX;
    }

    public double getPosX() {
        return posX;
    }

    public double getMaxX() {
        return maxX;
    }

    public double getMinZ() {
        return minZ;
    }

    public double getPosZ() {
        return posZ;
    }

    public double getMaxZ() {
        return maxZ;
    }

    public long getCreatedAt() {
        return createdAt;
    }
}
