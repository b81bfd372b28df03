/*
 * Builds an 18-slot inventory menu with three navigation items and one info item, then routes
 * clicks on them. Clicking slot 11, 13 or 15 closes the current view and opens the first, second
 * or third toggle menu from the ServiceRegistry; slot 4 closes it and sends a chat message. All
 * labels and lore come from the texts table that the static block fills, and class initialization
 * runs that block before the constructor reads it.
 */
package club.mivira.demon.gui.menu;

import club.mivira.demon.check.Check;
import club.mivira.demon.check.ToggleManager;
import club.mivira.demon.gui.ClickEvent;
import club.mivira.demon.gui.Menu;
import club.mivira.demon.main.Demon;
import club.mivira.demon.text.ChatColors;
import club.mivira.demon.text.menu.ServiceRegistry;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class MainMenu extends Menu {

    private final ItemStack swordItem;
    private final ItemStack bootsItem;
    private final ItemStack comparatorItem;
    private final ItemStack infoItem;

    public static boolean active;

    public MainMenu() {
        // The title comes from the text table, and the size of 18 gives two rows of nine.
        super(texts[1], 18);
        this.swordItem = new ItemStack(Material.DIAMOND_SWORD);
        {
            ItemMeta meta = swordItem.getItemMeta();
            meta.setDisplayName(texts[10]);
            meta.setLore(Arrays.asList(ChatColors.LORE_COLOR + texts[4]));
            swordItem.setItemMeta(meta);
            // Slot 11 is the third cell of the second row; onClick maps it to the first toggle
            // menu.
            inventory.setItem(11, swordItem);
        }
        this.bootsItem = new ItemStack(Material.DIAMOND_BOOTS);
        {
            ItemMeta meta = bootsItem.getItemMeta();
            meta.setDisplayName(texts[2]);
            meta.setLore(Arrays.asList(ChatColors.LORE_COLOR + texts[0]));
            bootsItem.setItemMeta(meta);
            inventory.setItem(13, bootsItem);
        }
        this.comparatorItem = new ItemStack(Material.REDSTONE_COMPARATOR);
        {
            ItemMeta meta = comparatorItem.getItemMeta();
            meta.setDisplayName(texts[6]);
            meta.setLore(Arrays.asList(ChatColors.LORE_COLOR + texts[0]));
            comparatorItem.setItemMeta(meta);
            inventory.setItem(15, comparatorItem);
        }
        this.infoItem = new ItemStack(Material.INK_SACK, 1, (short) 5);
        {
            ItemMeta meta = infoItem.getItemMeta();
            meta.setDisplayName(texts[7]);
            // The lore mixes fixed text with values read at construction time (Demon's prefix and
            // suffix and ToggleManager info), so later changes to those values show only in a
            // newly built menu.
            meta.setLore(Arrays.asList("",
                    texts[9] + Demon.getPrefix(),
                    texts[12] + Demon.getSuffix(),
                    texts[5] + ToggleManager.getInfo(),
                    "", texts[11], texts[8]));
            infoItem.setItemMeta(meta);
            inventory.setItem(4, infoItem);
        }
        if(active) Check.counter++;
    }

    @Override
    public void onClick(ClickEvent e) {
        if (e.getSlot() == 11) {
            e.getPlayer().closeInventory();
            ServiceRegistry.getInstance().getToggleMenu().open(e.getPlayer());
        }
        if (e.getSlot() == 13) {
            e.getPlayer().closeInventory();
            ServiceRegistry.getInstance().getToggleMenu2().open(e.getPlayer());
        }
        if (e.getSlot() == 15) {
            e.getPlayer().closeInventory();
            ServiceRegistry.getInstance().getToggleMenu3().open(e.getPlayer());
        }
        if (e.getSlot() == 4) {
            e.getPlayer().closeInventory();
            e.getPlayer().sendMessage(texts[3]);
        }
    }

    private static final String[] texts;

    // XOR-decodes two length-prefixed text tables
    static {
        // Each chunk's characters are XORed with a key that cycles every seven positions. The
        // character after a chunk gives the next chunk's length, and index++ steps past it. When
        // the first table runs out, the loop switches to the second with its own starting length
        // and then stops; results fill the array in order.
        String[] strings = new String[13];
        int id = 0;
        String data = "";
        int length = 13;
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
                        key = 64;
                        break;
                    case 1:
                        key = 105;
                        break;
                    case 2:
                        key = 38;
                        break;
                    case 3:
                        key = 10;
                        break;
                    case 4:
                        key = 44;
                        break;
                    case 5:
                        key = 16;
                        break;
                    default:
                        key = 104;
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
            length = 24;
            index = -1;
        }
        texts = strings;
    }

}
