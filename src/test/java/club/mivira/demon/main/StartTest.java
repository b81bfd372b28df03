package club.mivira.demon.main;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import club.mivira.demon.StandIn;
import club.mivira.demon.check.CheckType;
import club.mivira.demon.check.ToggleManager;
import club.mivira.demon.text.menu.ServiceRegistry;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.junit.jupiter.api.Test;

class StartTest {

    @Test
    void enablingLoadsTheTogglesAndCreatesTheMenus() throws Exception {
        CraftServer server = StandIn.server();
        Demon plugin = StandIn.plugin();
        File toggles = new File(plugin.getDataFolder(), "toggles.yml");
        // Taken before the restart so assertNotSame can show that enabling rebuilt the registry's
        // menus.
        Object menu = ServiceRegistry.getInstance().getMainMenu();
        server.disablePlugin(plugin);
        // The file turns off only SPEEDIV alerts, using a "NAME.alerts" key; the enabled flag has
        // no key and must come back on.
        Files.writeString(toggles.toPath(), "SPEEDIV.alerts: false\n");
        try {
            server.enablePlugin(plugin);
            assertSame(plugin, Demon.getInstance());
            assertFalse(ToggleManager.getInstance().isAlertsEnabled(CheckType.SPEEDIV));
            assertTrue(ToggleManager.getInstance().isEnabled(CheckType.SPEEDIV));
            assertNotSame(menu, ServiceRegistry.getInstance().getMainMenu());
            assertNotNull(ServiceRegistry.getInstance().getToggleMenu3());
        } finally {
            toggles.delete();
            ToggleManager.getInstance().load();
        }
    }
}
