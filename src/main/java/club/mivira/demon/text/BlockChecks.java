/*
 * Tests the block at a vertical offset from a location against material properties. Most tests use
 * the bit table built by Initializer, and the ice and climbable tests compare materials directly.
 */
package club.mivira.demon.text;

import org.bukkit.Location;
import org.bukkit.Material;

public class BlockChecks {

    private static Material typeAt(Location location, int yOffset) {
        // Offset 0 reads the block under the feet. At y 70.0, offset 0 reads y 69 and offset 1
        // reads y 70.
        return location.getWorld().getBlockAt(location.getBlockX(), location.getBlockY() - 1 + yOffset, location.getBlockZ()).getType();
    }

    public static boolean isSolid(Location location, int yOffset) {
        // Initializer must have been constructed; before that every bit reads as 0 and this
        // returns false.
        return Initializer.hasFlag(typeAt(location, yOffset), 1);
    }

    public static boolean isLiquid(Location location, int yOffset) {
        return Initializer.hasFlag(typeAt(location, yOffset), 2);
    }

    public static boolean isStairs(Location location, int yOffset) {
        // Matching is by name suffix, so every material whose name ends in _STAIRS counts.
        return typeAt(location, yOffset).name().endsWith("_STAIRS");
    }

    public static boolean isObstructed(Location location, int yOffset) {
        // This is the same test as isSolid.
        return isSolid(location, yOffset);
    }

    public static boolean isIce(Location location, int yOffset) {
        Material type = typeAt(location, yOffset);
        return type == Material.ICE || type == Material.PACKED_ICE;
    }

    public static boolean isWeb(Location location, int yOffset) {
        return Initializer.hasFlag(typeAt(location, yOffset), 4);
    }

    public static boolean isClimbable(Location location, int yOffset) {
        Material type = typeAt(location, yOffset);
        return type == Material.LADDER || type == Material.VINE;
    }
}
