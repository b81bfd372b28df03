/*
 * Tests Check.flag with a joined player and an operator. It covers counting, alerts to the
 * operator, the kick limit, and the disabled, exempt and toggled-off cases.
 */
package club.mivira.demon.check;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import club.mivira.demon.StandIn;
import club.mivira.demon.main.Demon;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class CheckFlagTest {

    /**
     * JUnit builds a new instance for each test, so every test gets fresh players and a fresh
     * check.
     */
    private final CraftPlayer player = StandIn.join();
    private final CraftPlayer operator = StandIn.join();
    /**
     * An empty anonymous subclass is enough, since flag and alert are concrete.
     */
    private final Check check = new Check(Demon.getInstance().getPlayerData(player), CheckType.SPEEDII, "", "") { };

    CheckFlagTest() {
        // Alerts go only to operators, so this player is made one.
        operator.setOp(true);
    }

    @AfterEach
    void allOn() {
        ToggleManager.getInstance().enable(CheckType.SPEEDII, operator);
        ToggleManager.getInstance().enableAlerts(CheckType.SPEEDII, operator);
        ToggleManager.getInstance().enableCancellations(CheckType.SPEEDII, operator);
        Demon.getInstance().getPlayerData(player).setExempt(false);
    }

    @Test
    void aViolationIsReportedToOperatorsAndKicksOnlyPastTheLimit() {
        // The first flag leaves 1 violation, not above the limit of 1, so the operator is alerted
        // and there is no kick.
        check.flag(player, "a", "b", true, 1);
        assertEquals(1.0D, check.violations);
        assertTrue(operator.getMessages().get(0).contains(player.getName()));
        assertTrue(player.getMessages().isEmpty());
        assertFalse(player.isKicked());

        // This takes the count to 2, above the limit, but cancel is false, so there is no kick.
        check.alert(player, "a", "b", false, 1);
        assertFalse(player.isKicked());
        // The third flag takes the count to 3, above 1 with cancel true, so the player is kicked.
        // That makes three alerts in total.
        check.flag(player, "a", "b", true, 1);
        assertTrue(player.isKicked());
        assertEquals(3, operator.getMessages().size());
    }

    @Test
    void aDisabledCheckOrAnExemptPlayerCountsNothing() {
        // Disabled and exempt each stop flag before it counts, so the count stays 0 even with a
        // limit of 0.
        ToggleManager.getInstance().disable(CheckType.SPEEDII, operator);
        check.flag(player, "a", "b", true, 0);
        ToggleManager.getInstance().enable(CheckType.SPEEDII, operator);
        Demon.getInstance().getPlayerData(player).setExempt(true);
        check.flag(player, "a", "b", true, 0);
        assertEquals(0.0D, check.violations);
        assertFalse(player.isKicked());
    }

    @Test
    void withAlertsAndCancellationsOffTheViolationIsOnlyCounted() {
        ToggleManager.getInstance().disableAlerts(CheckType.SPEEDII, operator);
        ToggleManager.getInstance().disableCancellations(CheckType.SPEEDII, operator);
        // The toggle changes above already sent messages to the operator, so the baseline is taken
        // after them.
        int told = operator.getMessages().size();
        check.flag(player, "a", "b", true, 0);
        assertEquals(1.0D, check.violations);
        assertEquals(told, operator.getMessages().size());
        assertFalse(player.isKicked());
    }
}
