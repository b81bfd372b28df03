/*
 * Exercises the singleton ToggleManager's three flags per check (enabled, alerts, cancellations),
 * its enabled-count summary and the save/load round trip through toggles.yml in the plugin data
 * folder. The manager is shared across tests, so each test ends by deleting the file and
 * reloading, which the tests expect to switch every flag back on.
 */
package club.mivira.demon.check;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import club.mivira.demon.StandIn;

import java.io.File;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ToggleManagerTest {

    private final ToggleManager toggles = ToggleManager.getInstance();
    private final CraftPlayer player = StandIn.join();

    /**
     * Without this reset, flags turned off here would leak into later tests through the singleton.
     */
    @AfterEach
    void allOn() {
        new File(StandIn.plugin().getDataFolder(), "toggles.yml").delete();
        toggles.load();
    }

    @Test
    void eachFlagFlipsOnItsOwnAndTellsThePlayer() {
        // Turning off alerts for one check leaves its other two flags on, and leaves alerts on for
        // other checks.
        toggles.disableAlerts(CheckType.FLYII, player);
        assertTrue(toggles.isEnabled(CheckType.FLYII));
        assertFalse(toggles.isAlertsEnabled(CheckType.FLYII));
        assertTrue(toggles.isCancellationsEnabled(CheckType.FLYII));
        assertTrue(toggles.isAlertsEnabled(CheckType.FLYI));
        // Each toggle call also messages the player with the check's name.
        assertTrue(player.getMessages().get(0).contains(CheckType.FLYII.getName()));

        toggles.disable(CheckType.FLYII, player);
        toggles.disableCancellations(CheckType.TIMERI, player);
        assertFalse(toggles.isEnabled(CheckType.FLYII));
        assertFalse(toggles.isCancellationsEnabled(CheckType.TIMERI));
        assertTrue(toggles.isEnabled(CheckType.TIMERI));
        // getInfo counts enabled checks over all checks. With FLYII off it reads N-1 out of N;
        // TIMERI still counts as enabled because only its cancellations are off.
        assertEquals((CheckType.values().length - 1) + "/" + CheckType.values().length, ToggleManager.getInfo());
    }

    @Test
    void whatSaveWroteLoadReadsBack() throws Exception {
        toggles.disable(CheckType.SPEEDIII, player);
        toggles.disableCancellations(CheckType.CRASHERII, player);
        toggles.save();
        // These changes come after save, so load must undo them.
        toggles.enable(CheckType.SPEEDIII, player);
        toggles.enableCancellations(CheckType.CRASHERII, player);
        // RENDERI alerts were never saved as off, so load must set flags missing from the file
        // back to on rather than keep what is in memory.
        toggles.disableAlerts(CheckType.RENDERI, player);

        toggles.load();
        assertFalse(toggles.isEnabled(CheckType.SPEEDIII));
        assertFalse(toggles.isCancellationsEnabled(CheckType.CRASHERII));
        assertTrue(toggles.isAlertsEnabled(CheckType.RENDERI));
        assertTrue(toggles.isAlertsEnabled(CheckType.SPEEDIII));
    }
}
