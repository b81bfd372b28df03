/*
 * Immutable pair of yaw and pitch angles; the annotation lets java.beans tools map the constructor
 * arguments to the yaw and pitch properties.
 */
package club.mivira.demon.geometry;

/**
 *
 * A rotation class with the
 * necessary fields
 *
 */
public class Rotation {

    public static int guard;
    private final float yaw;
    private final float pitch;

    public float getYaw() {  return yaw; }
    public float getPitch() { return pitch; }

    @java.beans.ConstructorProperties({"yaw", "pitch"})
    public Rotation(float yaw, float pitch) {  this.yaw = yaw; this.pitch = pitch; }
}
