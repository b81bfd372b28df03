/*
 * Tests movement handling through a real incoming position packet and through FlyCheck. The block
 * around the feet sets the climbable, under-block, solid-below, near-solid, ice and liquid flags
 * in the player data.
 */
package club.mivira.demon.check;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import club.mivira.demon.StandIn;
import club.mivira.demon.main.Demon;
import club.mivira.demon.player2.PlayerData;

import net.minecraft.server.v1_8_R3.BlockPosition;
import net.minecraft.server.v1_8_R3.PacketPlayInFlying;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.junit.jupiter.api.Test;

class MovementTest {

    private final CraftPlayer player = StandIn.join();
    private final PlayerData data = Demon.getInstance().getPlayerData(player);
    private final World world = player.getWorld();

    @Test
    void aMoveRunsTheBlockScanForTheNewPosition() {
        // Stone one block below y 70 is the floor for the first move.
        world.getBlockAt(100, 69, 100).setType(Material.STONE);
        long before = System.currentTimeMillis();
        // The packet goes through the player's connection, so the handler added on join processes
        // it.
        StandIn.connection(player).receive(new PacketPlayInFlying.PacketPlayInPositionLook(100.5D, 70.0D, 100.5D, 0.0F, 0.0F));
        assertTrue(data.getLastGroundTime() >= before);
        assertFalse(data.isNearLiquid());

        // Water at feet height, y 70, marks the player as near liquid after the move.
        world.getBlockAt(110, 70, 100).setType(Material.STATIONARY_WATER);
        StandIn.connection(player).receive(new PacketPlayInFlying.PacketPlayInPositionLook(110.5D, 70.0D, 100.5D, 0.0F, 0.0F));
        assertTrue(data.isNearLiquid());
    }

    @Test
    void theMovementHandlerStoresTheBlocksAroundTheFeet() {
        // Ladder at the feet, stone just above at 71 and stone at 67 leave the block at 69 empty.
        // The test expects climbable, under-block and solid-below to be set, and near-solid to be
        // unset.
        world.getBlockAt(200, 70, 200).setType(Material.LADDER);
        world.getBlockAt(200, 71, 200).setType(Material.STONE);
        world.getBlockAt(200, 67, 200).setType(Material.STONE);
        Location to = new Location(world, 200.5D, 70.0D, 200.5D);
        // The move comes from 0.2 below the destination.
        new FlyCheck(data).check(player, to, to.clone().subtract(0.0D, 0.2D, 0.0D));
        assertTrue(data.isOnClimbable());
        assertTrue(data.isUnderBlock());
        assertTrue(data.isSolidBelow());
        assertFalse(data.isNearSolid());
    }

    @Test
    void theFloorOrAPlacedBlockJustBelowCountsAsGround() {
        Location onStone = new Location(world, 230.5D, 70.0D, 230.5D);
        world.getBlockAt(230, 69, 230).setType(Material.STONE);
        new FlyCheck(data).check(player, onStone, onStone);
        assertTrue(data.isNearSolid());
        assertFalse(data.isOnIce());
        // Changing the floor to ice and running the check again sets the ice flag.
        world.getBlockAt(230, 69, 230).setType(Material.ICE);
        new FlyCheck(data).check(player, onStone, onStone);
        assertTrue(data.isOnIce());

        Location to = new Location(world, 220.5D, 70.0D, 220.5D);
        FlyCheck handler = new FlyCheck(data);
        handler.check(player, to, to);
        assertFalse(data.isNearSolid());
        // With no block under the feet, the result is not near solid. A placed block recorded at x
        // 221, one over and one below, is then counted as ground.
        data.getPlacedBlocks().add(new BlockPosition(221, 69, 220));
        handler.check(player, to, to);
        assertTrue(data.isNearSolid());
    }
}
