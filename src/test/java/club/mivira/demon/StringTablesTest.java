/*
 * Checks that each listed class has one static final String[] field that is non-empty and holds
 * only nulls just after the class loads.
 */
package club.mivira.demon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Objects;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class StringTablesTest {

    @ParameterizedTest
    @ValueSource(strings = {
            "check.FlyCheck", "check.impl.client.ClientBrandCheck", "check.movement.VClipCheck", "check.packets.BlockPlaceCrasher",
            "check.packets.CreativeSlotCheck", "check.packets.WindowClickCrasher", "check.speed.GroundSpeedCheck", "check.speed.SpeedIII",
            "check.speed.SpeedIV", "check.speed.SprintSpeedCheck", "check.timer.TimerCheck", "check.visibility.VisibilityCheck",
            "command.DemonCommand", "config.DemonConfig", "database2.Database", "flight.FlyCheck", "flight.FlyCheckI", "flight.FlyCheckII",
            "flight.FlyIIICheck", "flight.FlyIVCheck", "gui.menu.MainMenu", "gui.menu.ToggleMenu", "gui.menu.ToggleMenu2", "gui.menu.ToggleMenu3",
            "main.Demon", "mode.ModeManager", "player.PlayerUtils", "player2.PlayerData", "region.data.Waypoint", "text.MessageBuilder",
            "text.TextFormatter"})
    void eachClassLoadsWithItsTableUnfilled(String name) throws Exception {
        // Each name is taken relative to the club.mivira.demon package.
        Class<?> type = Class.forName("club.mivira.demon." + name);
        // Only fields declared on the class are examined, and only those that are static, final
        // and exactly String[].
        Field[] tables = Arrays.stream(type.getDeclaredFields())
                .filter(field -> Modifier.isStatic(field.getModifiers()) && Modifier.isFinal(field.getModifiers()) && field.getType() == String[].class)
                .toArray(Field[]::new);
        // Exactly one such field is expected; a second one fails the test.
        assertEquals(1, tables.length);
        tables[0].setAccessible(true);
        String[] table = (String[]) tables[0].get(null);
        assertTrue(table.length > 0);
        // The check reads the array straight after loading, so any entry set during loading fails
        // this.
        assertTrue(Arrays.stream(table).allMatch(Objects::isNull));
    }
}
