/*
 * Keeps the four menus in one lazily created shared instance. init builds them, and getMenu maps a
 * clicked inventory back to its menu for PlayerListener.
 */
package club.mivira.demon.text.menu;

import club.mivira.demon.gui.Menu;
import club.mivira.demon.gui.menu.MainMenu;
import club.mivira.demon.gui.menu.ToggleMenu;
import club.mivira.demon.gui.menu.ToggleMenu2;
import club.mivira.demon.gui.menu.ToggleMenu3;

import org.bukkit.inventory.Inventory;

public class ServiceRegistry {

    private static ServiceRegistry instance;

    private MainMenu mainMenu;
    private ToggleMenu toggleMenu;
    private ToggleMenu2 toggleMenu2;
    private ToggleMenu3 toggleMenu3;

    public static ServiceRegistry getInstance() {
        if (instance == null) {
            instance = new ServiceRegistry();
        }
        return instance;
    }

    /**
     * The getters return null until this runs. Calling it again replaces each menu and its
     * inventory, so inventories that are already open no longer match getMenu.
     */
    public void init() {
        mainMenu = new MainMenu();
        toggleMenu = new ToggleMenu();
        toggleMenu2 = new ToggleMenu2();
        toggleMenu3 = new ToggleMenu3();
    }

    public MainMenu getMainMenu() {
        return mainMenu;
    }

    public ToggleMenu getToggleMenu() {
        return toggleMenu;
    }

    public ToggleMenu2 getToggleMenu2() {
        return toggleMenu2;
    }

    public ToggleMenu3 getToggleMenu3() {
        return toggleMenu3;
    }

    public Menu getMenu(Inventory inventory) {
        // Menus are tried in this fixed order, and any not built yet are skipped.
        for (Menu menu : new Menu[] {mainMenu, toggleMenu, toggleMenu2, toggleMenu3}) {
            if (menu != null && menu.getInventory().equals(inventory)) {
                return menu;
            }
        }
        return null;
    }
}
