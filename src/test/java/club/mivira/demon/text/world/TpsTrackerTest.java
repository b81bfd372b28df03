package club.mivira.demon.text.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import club.mivira.demon.StandIn;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.junit.jupiter.api.Test;

class TpsTrackerTest {

    @Test
    void theScheduledTrackerMeasuresTicksPerSecondUpToTwenty() throws InterruptedException {
        CraftServer server = StandIn.server();
        // 100 ticks without delay before the timed run.
        for (int i = 0; i < 100; i++) {
            server.tick();
        }
        // 101 ticks spaced 80 ms apart come to about 12.5 ticks a second before overhead, hence
        // the range 9 to 13.
        for (int i = 0; i <= 100; i++) {
            server.tick();
            Thread.sleep(80L);
        }
        double tps = TpsTracker.getTps();
        assertTrue(tps > 9.0D && tps < 13.0D, String.valueOf(tps));

        // Ticks with no delay must read exactly 20, so the rate is capped there.
        for (int i = 0; i <= 100; i++) {
            server.tick();
        }
        assertEquals(20.0D, TpsTracker.getTps());
    }
}
