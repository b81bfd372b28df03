/*
 * Tests the bit flags that Initializer holds for each material and the BlockChecks lookups of
 * blocks relative to a location. As used here, the bits are 1 solid, 2 liquid, 4 web and 8 half
 * block; STEP carries both 1 and 8. The second test builds a single column of blocks and shows
 * which block each offset reads.
 */
package club.mivira.demon.text;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import club.mivira.demon.StandIn;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.junit.jupiter.api.Test;

class BlockChecksTest {

    @Test
    void theFlagsMarkSolidLiquidWebAndHalfBlocks() {
        StandIn.server();
        assertTrue(Initializer.hasFlag(Material.STONE, 1));
        // STONE carries only bit 1, so a mask made only of the other bits gives false.
        assertFalse(Initializer.hasFlag(Material.STONE, 2 | 4 | 8));
        assertTrue(Initializer.hasFlag(Material.STATIONARY_LAVA, 2));
        assertFalse(Initializer.hasFlag(Material.WATER, 1));
        assertTrue(Initializer.hasFlag(Material.WEB, 4));
        assertTrue(Initializer.hasFlag(Material.STEP, 8));
        assertTrue(Initializer.hasFlag(Material.STEP, 1));
        assertFalse(Initializer.hasFlag(Material.AIR, 1 | 2 | 4 | 8));
    }

    @Test
    void offsetZeroIsTheBlockUnderTheFeet() {
        World world = StandIn.server().getWorlds().get(0);
        // A column at x = 300, z = 300 from y 68 to 73, each layer a different kind of block.
        world.getBlockAt(300, 68, 300).setType(Material.STONE);
        world.getBlockAt(300, 69, 300).setType(Material.ICE);
        world.getBlockAt(300, 70, 300).setType(Material.QUARTZ_STAIRS);
        world.getBlockAt(300, 71, 300).setType(Material.WEB);
        world.getBlockAt(300, 72, 300).setType(Material.VINE);
        world.getBlockAt(300, 73, 300).setType(Material.WATER);
        // The feet floor to block (300, 70, 300). Offset 0 reads y 69, the block under the feet,
        // and offset n reads y 69 + n: -1 gives stone at 68, 1 gives stairs at 70, 4 gives water
        // at 73, and 5 gives empty 74.
        Location feet = new Location(world, 300.7D, 70.4D, 300.2D);
        assertTrue(BlockChecks.isSolid(feet, -1));
        assertTrue(BlockChecks.isObstructed(feet, -1));
        assertTrue(BlockChecks.isIce(feet, 0));
        assertTrue(BlockChecks.isStairs(feet, 1));
        assertTrue(BlockChecks.isWeb(feet, 2));
        assertTrue(BlockChecks.isClimbable(feet, 3));
        assertTrue(BlockChecks.isLiquid(feet, 4));
        // Each check is false one layer off its own block, which pins the offset to exactly one
        // block per step.
        assertFalse(BlockChecks.isIce(feet, 1));
        assertFalse(BlockChecks.isWeb(feet, 3));
        assertFalse(BlockChecks.isClimbable(feet, 2));
        assertFalse(BlockChecks.isLiquid(feet, 3));
        assertFalse(BlockChecks.isSolid(feet, 5));
    }
}
