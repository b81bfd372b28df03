package club.mivira.demon.text.menu;

import club.mivira.demon.gui.Menu;
import club.mivira.demon.gui.menu.MainMenu;
import club.mivira.demon.gui.menu.ToggleMenu;
import club.mivira.demon.gui.menu.ToggleMenu2;
import club.mivira.demon.gui.menu.ToggleMenu3;

import org.bukkit.inventory.Inventory;

public class ServiceRegistry {

    private static ServiceRegistry instance;

    private MainMenu primary;
    private ToggleMenu secondary;
    private ToggleMenu2 tertiary;
    private ToggleMenu3 tracker;

    public static ServiceRegistry getInstance() {
        if (instance == null) {
            instance = new ServiceRegistry();
        }
        return instance;
    }

    public void init() {
        primary = new MainMenu();
        secondary = new ToggleMenu();
        tertiary = new ToggleMenu2();
        tracker = new ToggleMenu3();
    }

    public MainMenu getPrimary() {
        return primary;
    }

    public ToggleMenu getSecondary() {
        return secondary;
    }

    public ToggleMenu2 getTertiary() {
        return tertiary;
    }

    public ToggleMenu3 getTracker() {
        return tracker;
    }

    public Menu getMenu(Inventory inventory) {
        for (Menu menu : new Menu[] {primary, secondary, tertiary, tracker}) {
            if (menu != null && menu.getInventory().equals(inventory)) {
                return menu;
            }
        }
        return null;
    }
}
