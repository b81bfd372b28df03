package club.mivira.demon.gui;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import club.mivira.demon.StandIn;
import club.mivira.demon.text.menu.ServiceRegistry;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.Test;

class MenuTest {

    private final CraftPlayer player = StandIn.join();
    private final ServiceRegistry registry = ServiceRegistry.getInstance();

    /**
     * Dispatches a left click to the registered listeners and returns the event so the caller can
     * see whether a handler cancelled it.
     */
    private InventoryClickEvent click(Inventory inventory, int slot) {
        InventoryClickEvent event = new InventoryClickEvent(player, inventory, slot, ClickType.LEFT);
        StandIn.server().getPluginManager().callEvent(event);
        return event;
    }

    @Test
    void theMainMenuOpensTheThreeToggleMenus() {
        Menu[] expected = {registry.getToggleMenu(), registry.getToggleMenu2(), registry.getToggleMenu3()};
        // Slots 11, 13 and 15 of the main menu map in order to the first, second and third toggle
        // menu.
        int[] slots = {11, 13, 15};
        for (int i = 0; i < slots.length; i++) {
            // Reopened each round because the previous click replaced the top inventory with a
            // toggle menu.
            registry.getMainMenu().open(player);
            assertTrue(click(player.getOpenInventory().getTopInventory(), slots[i]).isCancelled());
            assertSame(expected[i].getInventory(), player.getOpenInventory().getTopInventory());
        }
    }

    @Test
    void aClickInAnotherInventoryIsLeftAlone() {
        // A plain 27-slot chest with no holder. Slot 11 is a button slot in the main menu, so this
        // shows the listener goes by the inventory, not the slot.
        Inventory chest = Bukkit.createInventory(null, 27, "");
        player.openInventory(chest);
        assertFalse(click(chest, 11).isCancelled());
        assertSame(chest, player.getOpenInventory().getTopInventory());
    }
}
