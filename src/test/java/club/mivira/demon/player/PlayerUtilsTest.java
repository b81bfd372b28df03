package club.mivira.demon.player;

import static org.junit.jupiter.api.Assertions.assertEquals;

import club.mivira.demon.StandIn;

import org.bukkit.Location;
import org.bukkit.World;
import org.junit.jupiter.api.Test;

class PlayerUtilsTest {

    @Test
    void horizontalDistanceAcrossTheOrigin() {
        World world = StandIn.server().getWorlds().get(0);
        assertEquals(5.0D, PlayerUtils.horizontalDistance(new Location(world, -1.0D, 64.0D, -2.0D), new Location(world, 2.0D, 70.0D, 2.0D)));
    }
}
