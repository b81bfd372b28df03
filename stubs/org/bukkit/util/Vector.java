// Stand-in for the Minecraft server (Bukkit/CraftBukkit/NMS), used to build and run the plug-in here.
package org.bukkit.util;

import org.bukkit.Location;
import org.bukkit.World;

/**
 * Has no equals or hashCode override, so vectors are equal only when they are the same object,
 * unlike Bukkit's Vector, which compares coordinates.
 */
public class Vector {

    private double x;
    private double y;
    private double z;

    public Vector(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public Vector add(Vector other) {
        x += other.x;
        y += other.y;
        z += other.z;
        return this;
    }

    public Vector subtract(Vector other) {
        x -= other.x;
        y -= other.y;
        z -= other.z;
        return this;
    }

    public Vector multiply(double factor) {
        x *= factor;
        y *= factor;
        z *= factor;
        return this;
    }

    public Vector normalize() {
        return multiply(1.0D / length());
    }

    public double lengthSquared() {
        return x * x + y * y + z * z;
    }

    public double length() {
        return Math.sqrt(lengthSquared());
    }

    public double distanceSquared(Vector other) {
        double dx = x - other.x;
        double dy = y - other.y;
        double dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double distance(Vector other) {
        return Math.sqrt(distanceSquared(other));
    }

    /**
     * The cosine is clamped to the range -1 to 1 before acos, which Bukkit 1.8 does not do, so
     * nearly parallel vectors give 0 here.
     */
    public float angle(Vector other) {
        double cos = (x * other.x + y * other.y + z * other.z) / (length() * other.length());
        return (float) Math.acos(Math.max(-1.0D, Math.min(1.0D, cos)));
    }

    public Location toLocation(World world) {
        return new Location(world, x, y, z);
    }

    @Override
    public Vector clone() {
        return new Vector(x, y, z);
    }

    @Override
    public String toString() {
        return x + "," + y + "," + z;
    }
}
