/*
 * Covers three PlayerUtils helpers: horizontal distance, aim angles toward another player, and
 * sending a title.
 */
package club.mivira.demon.player;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import club.mivira.demon.StandIn;

import net.minecraft.server.v1_8_R3.NetworkManager;
import net.minecraft.server.v1_8_R3.PacketPlayOutTitle;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.junit.jupiter.api.Test;

class PlayerUtilsTest {

    @Test
    void horizontalDistanceAcrossTheOrigin() {
        World world = StandIn.server().getWorlds().get(0);
        // dx = 3 and dz = 4 give 5; the Y values 64 and 70 are ignored.
        assertEquals(5.0D, PlayerUtils.horizontalDistance(new Location(world, -1.0D, 64.0D, -2.0D), new Location(world, 2.0D, 70.0D, 2.0D)));
    }

    @Test
    void aTargetBelowTheEyesStillGivesAVerticalAimValue() {
        CraftPlayer player = StandIn.join();
        CraftPlayer target = StandIn.join();
        // The target stands 3 blocks along x at the same foot height, so it is lower than the
        // player's eyes. Index 1 of the result must still be a number rather than NaN.
        target.teleport(player.getLocation().add(3.0D, 0.0D, 0.0D));
        assertFalse(Double.isNaN(PlayerUtils.getAimAngles(player, target.getHandle())[1]));
    }

    @Test
    void aTitleGoesOutAsTitleAndSubtitle() {
        CraftPlayer player = StandIn.join();
        NetworkManager connection = StandIn.connection(player);
        // sendTitle must write exactly two packets, title then subtitle. readSent gives null once
        // the outbound queue is empty, so the third read shows nothing else was sent.
        PlayerUtils.sendTitle(player, "a", "b", 5, 40, 5);
        assertInstanceOf(PacketPlayOutTitle.class, connection.readSent());
        assertInstanceOf(PacketPlayOutTitle.class, connection.readSent());
        assertNull(connection.readSent());
    }
}
