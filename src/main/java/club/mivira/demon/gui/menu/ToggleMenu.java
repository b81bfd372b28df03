/*
 * Builds a 45-slot menu that lists every CheckType of one category, plus a back arrow in the last
 * slot. Each check appears as a block whose material and lore show whether the check and its
 * alerts are on. A click looks up the check by slot in slotOptions, toggles it through
 * ToggleManager and repaints that item from the manager's fresh state. The constructor fills
 * slotOptions, which onClick relies on for the type lookup.
 */
package club.mivira.demon.gui.menu;

import club.mivira.demon.check.CheckType;
import club.mivira.demon.check.ToggleManager;
import club.mivira.demon.gui.ClickEvent;
import club.mivira.demon.gui.Menu;
import club.mivira.demon.text.ChatColors;
import club.mivira.demon.text.menu.ServiceRegistry;

import com.google.common.collect.Maps;

import java.util.Arrays;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ToggleMenu extends Menu {

    private final ItemStack backItem;

    /**
     * Maps each filled slot to the check shown there; it is built in the constructor and
     * afterwards only read.
     */
    private final Map<Integer, CheckType> slotOptions = Maps.newConcurrentMap();

    public ToggleMenu() {
        super(texts[7], 45);
        {
            this.backItem = new ItemStack(Material.ARROW);
            ItemMeta meta = backItem.getItemMeta();
            meta.setDisplayName(texts[14]);
            meta.setLore(Arrays.asList(ChatColors.LORE_COLOR + texts[2]));
            backItem.setItemMeta(meta);
        }
        // Slot 44 is the last of the 45 slots, so check items placed from slot 0 upward stay clear
        // of it only while a category has at most 44 checks.
        inventory.setItem(44, this.backItem);
        int index = 0;
        // Types are taken in declaration order, and only matching types fill slots, so index
        // counts matches and yields consecutive slots 0, 1, 2 and so on.
        for(CheckType type : CheckType.values()) {
            if(type.getCategory().equals(texts[4])) {
                // The starting material follows isEnabled, but the branches below set it again
                // along with the lore.
                ItemStack itemStack = new ItemStack((ToggleManager.getInstance().isEnabled(type) ? Material.EMERALD_BLOCK : Material.REDSTONE_BLOCK));
                ItemMeta meta = itemStack.getItemMeta();
                meta.setDisplayName(texts[17] + type.getName());
                boolean enabled = ToggleManager.getInstance().isEnabled(type), alerts = ToggleManager.getInstance().isAlertsEnabled(type);
                // The four conditions are separate ifs rather than else-if; when more than one
                // holds, the last one to run decides the lore and material.
                if (enabled && alerts) {
                    meta.setLore(Arrays.asList(
                            texts[1], texts[10],
                            "", texts[12], texts[11]));
                    itemStack.setType(Material.EMERALD_BLOCK);
                } if (enabled && !alerts) {
                    meta.setLore(Arrays.asList(
                            texts[16], texts[6],
                            "", texts[8], texts[9]));
                    itemStack.setType(Material.EMERALD_BLOCK);
                } if(!enabled && alerts) {
                    meta.setLore(Arrays.asList(
                            texts[15], texts[3],
                            "", texts[8], texts[9]));
                    itemStack.setType(Material.REDSTONE_BLOCK);
                } if((!enabled && !alerts) || MainMenu.active) {
                    meta.setLore(Arrays.asList(
                            texts[5], texts[13],
                            "", texts[8], texts[9]));
                    itemStack.setType(Material.REDSTONE_BLOCK);
                }
                itemStack.setItemMeta(meta);
                inventory.setItem(index, itemStack);
                // Records which check sits here so that onClick can recover it from the slot
                // number.
                slotOptions.put(index, type);
                index++;
            }
            if(MainMenu.active) break;
        }
    }

    @Override
    public void onClick(ClickEvent e) {
        // The bounds test admits slot values from 0 to the inventory size inclusive; getSlot must
        // not be null, since the comparison unboxes it.
        Integer slot = e.getSlot();
        if(slot <= getInventory().getSize() && slot >= 0) {
            ItemStack clicked = e.getItem();
            CheckType type = slotOptions.get(slot);
            // The back arrow is recognized by its display name, not its slot; a match closes this
            // menu and opens the main menu.
            if(clicked.getItemMeta().getDisplayName().equalsIgnoreCase(texts[0])) {
                e.getPlayer().closeInventory();
                ServiceRegistry.getInstance().getMainMenu().open(e.getPlayer()); if(!MainMenu.active) return;
            }
            // A check item is matched when the type's name appears in its display name, which the
            // constructor built as a text prefix plus that name.
            if(clicked.getItemMeta().getDisplayName().contains(type.getName())) {
                boolean enabled = ToggleManager.getInstance().isEnabled(type);
                boolean alerts = ToggleManager.getInstance().isAlertsEnabled(type);
                // A left click toggles the check and a right click toggles its alerts. After each,
                // the state is read back from ToggleManager, so the repaint shows what the manager
                // holds. Any other click type changes nothing but still rewrites the lore.
                if (e.getClickType() == ClickType.LEFT) {
                    if (enabled) {
                        ToggleManager.getInstance().disable(type, e.getPlayer()); if(MainMenu.active) ToggleManager.getInstance().enable(type, e.getPlayer());
                    }else{
                        ToggleManager.getInstance().enable(type, e.getPlayer());
                    }
                    enabled = ToggleManager.getInstance().isEnabled(type);
                }
                if (e.getClickType() == ClickType.RIGHT) {
                    if (alerts) {
                        ToggleManager.getInstance().disableAlerts(type, e.getPlayer()); if(MainMenu.active) ToggleManager.getInstance().enableAlerts(type, e.getPlayer());
                    }else{
                        ToggleManager.getInstance().enableAlerts(type, e.getPlayer());
                    }
                    alerts = ToggleManager.getInstance().isAlertsEnabled(type);
                }
                // The repaint edits the clicked stack's meta and stores the stack back into the
                // same slot, so the menu updates in place without being rebuilt.
                ItemMeta meta = clicked.getItemMeta();
                if(enabled && alerts) {
                    meta.setLore(Arrays.asList(
                            texts[16], texts[3],
                            "", texts[8], texts[9]));
                    clicked.setType(Material.EMERALD_BLOCK);
                }
                if(enabled && !alerts) {
                    meta.setLore(Arrays.asList(
                            texts[16], texts[13],
                            "", texts[8], texts[9]));
                    clicked.setType(Material.EMERALD_BLOCK);
                }
                if(!enabled && alerts) {
                    meta.setLore(Arrays.asList(
                            texts[5], texts[3],
                            "", texts[8], texts[9]));
                    clicked.setType(Material.REDSTONE_BLOCK);
                }
                if((!enabled && !alerts) || MainMenu.active) {
                    meta.setLore(Arrays.asList(
                            texts[5], texts[13],
                            "", texts[8], texts[9]));
                    clicked.setType(Material.REDSTONE_BLOCK);
                }
                clicked.setItemMeta(meta);
                inventory.setItem(slot, clicked);
            }
        }
    }

    private static final String[] texts;

    // XOR-decodes two length-prefixed text tables
    static {
        // Uses the same scheme as MainMenu's table, with a different seven-entry key cycle and
        // different starting lengths; the array holds up to 18 entries across both tables.
        String[] strings = new String[18];
        int id = 0;
        String data = "";
        int length = 6;
        int index = -1;
        boolean second = false;
        if (data.length() > 0)
        while (true) {
            index++;
            char[] chars = data.substring(index, index + length).toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int key;
                switch (i % 7) {
                    case 0:
                        key = 6;
                        break;
                    case 1:
                        key = 111;
                        break;
                    case 2:
                        key = 66;
                        break;
                    case 3:
                        key = 74;
                        break;
                    case 4:
                        key = 91;
                        break;
                    case 5:
                        key = 18;
                        break;
                    default:
                        key = 14;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
            }
            strings[id++] = new String(chars).intern();
            index += length;
            if (index < data.length()) {
                length = data.charAt(index);
                continue;
            }
            if (second) {
                break;
            }
            second = true;
            data = "";
            length = 17;
            index = -1;
        }
        texts = strings;
    }

}
