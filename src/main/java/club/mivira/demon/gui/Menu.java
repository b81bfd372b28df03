/*
 * Base for chest-style menus, each owning one inventory that subclasses fill and respond to
 * through onClick.
 */
package club.mivira.demon.gui;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public abstract class Menu {

    public static boolean toggled;

    protected final Inventory inventory;

    public Menu(String title, int size) {
        // No holder is given, so menus are found by comparing inventories, as
        // ServiceRegistry.getMenu does.
        this.inventory = Bukkit.createInventory(null, size, title);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public void open(Player player) {
        player.openInventory(inventory);
    }

    public abstract void onClick(ClickEvent event);
}
