package club.mivira.demon.text.util;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class RayTracer {

    public static Vector[] getCameraPoints(Player player) {
        // Only one point is given: the eye position.
        return new Vector[] {player.getLocation().add(0.0D, player.getEyeHeight(), 0.0D).toVector()};
    }

    // walks the blocks on the line from start to start + direction; gives the distance from start to the middle of
    // the stretch the line runs through the first occluding solid block, or 0.0 when none lies before the end
    public static double distanceToSolid(Location start, Vector direction) {
        double length = direction.length();
        // A zero direction cannot be normalised, so it returns 0.0.
        if (length == 0.0D) return 0.0D;
        World world = start.getWorld();
        double dx = direction.getX() / length;
        double dy = direction.getY() / length;
        double dz = direction.getZ() / length;
        // The walk starts in the block holding start, and that block is tested first.
        int x = start.getBlockX();
        int y = start.getBlockY();
        int z = start.getBlockZ();
        int stepX = dx > 0.0D ? 1 : -1;
        int stepY = dy > 0.0D ? 1 : -1;
        int stepZ = dz > 0.0D ? 1 : -1;
        // Each delta is the distance along the ray needed to cross one whole block on that axis.
        // An axis the ray does not move on never gets crossed.
        double deltaX = dx == 0.0D ? Double.POSITIVE_INFINITY : Math.abs(1.0D / dx);
        double deltaY = dy == 0.0D ? Double.POSITIVE_INFINITY : Math.abs(1.0D / dy);
        double deltaZ = dz == 0.0D ? Double.POSITIVE_INFINITY : Math.abs(1.0D / dz);
        // Each next value is the distance from start to the first boundary on that axis. For x
        // 10.25 moving in +x, nextX is 0.75; moving in -x, it is 0.25.
        double nextX = dx == 0.0D ? Double.POSITIVE_INFINITY : (dx > 0.0D ? x + 1 - start.getX() : start.getX() - x) * deltaX;
        double nextY = dy == 0.0D ? Double.POSITIVE_INFINITY : (dy > 0.0D ? y + 1 - start.getY() : start.getY() - y) * deltaY;
        double nextZ = dz == 0.0D ? Double.POSITIVE_INFINITY : (dz > 0.0D ? z + 1 - start.getZ() : start.getZ() - z) * deltaZ;
        double entered = 0.0D;
        while (entered < length) {
            double left = Math.min(nextX, Math.min(nextY, nextZ));
            Material type = world.getBlockAt(x, y, z).getType();
            if (type.isOccluding() && type.isSolid()) {
                // The ray enters this block at entered and leaves at left. Entering at 0.75 and
                // leaving at 1.75 returns 1.25.
                return (entered + left) / 2.0D;
            }
            // When two boundaries are reached at the same distance, x steps before y and y before
            // z.
            if (left == nextX) {
                x += stepX;
                nextX += deltaX;
            } else if (left == nextY) {
                y += stepY;
                nextY += deltaY;
            } else {
                z += stepZ;
                nextZ += deltaZ;
            }
            // The loop ends once the block just entered starts at or past the direction's length.
            entered = left;
        }
        return 0.0D;
    }
}
