package club.mivira.demon.text.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import club.mivira.demon.StandIn;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.Test;

class RayTracerTest {

    private final World world = StandIn.server().getWorlds().get(0);

    @Test
    void aWallBeforeTheTargetIsMetAndTheOpenIsClear() {
        Location eye = new Location(world, 400.5D, 65.5D, 400.5D);
        Vector toTarget = new Vector(0.0D, 0.0D, 10.0D);
        // The column ahead is empty, so the ray is clear.
        assertEquals(0.0D, RayTracer.distanceToSolid(eye, toTarget));

        // Stone at z 405 starts 4.5 blocks ahead of the eye at z 400.5, so the measured distance
        // must fall between 4.5 and 5.5.
        world.getBlockAt(400, 65, 405).setType(Material.STONE);
        double distance = RayTracer.distanceToSolid(eye, toTarget);
        assertTrue(distance >= 4.5D && distance <= 5.5D);
        // A 4-block vector ends before the stone, so the vector's length bounds the trace.
        assertEquals(0.0D, RayTracer.distanceToSolid(eye, new Vector(0.0D, 0.0D, 4.0D)));
    }

    @Test
    void glassDoesNotHideTheTarget() {
        Location eye = new Location(world, 420.5D, 65.5D, 420.5D);
        // The ray toward (+6, +1, 0) passes through this glass block, near x 423.5 and y 66, yet
        // the result is still 0, so glass does not count as solid.
        world.getBlockAt(423, 66, 420).setType(Material.GLASS);
        assertEquals(0.0D, RayTracer.distanceToSolid(eye, new Vector(6.0D, 1.0D, 0.0D)));
    }
}
