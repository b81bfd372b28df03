/*
 * Builds a 36-slot menu of CheckType values whose category equals texts[2]. Each check gets one
 * block, emerald or redstone by ToggleManager state, and an arrow sits in the last slot. The
 * constructor records which check sits in which slot in slotChecks. onClick uses that map to turn
 * a left click into an enable or disable call and a right click into an alerts toggle, then
 * redraws that slot. Labels come from the texts array filled by the static initializer, and both
 * methods read the shared MainMenu.active flag, which changes how the lore blocks and toggles
 * behave.
 */
package club.mivira.demon.gui.menu;

import club.mivira.demon.check.Check;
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

public class ToggleMenu2 extends Menu {

    /**
     * Maps a slot index to the check drawn there. The constructor fills it in slot order 0, 1, 2
     * and so on, and onClick reads it to find the clicked check; slots with no check, such as 35,
     * have no entry.
     */
    private final Map<Integer, CheckType> slotChecks = Maps.newConcurrentMap();
    private final ItemStack backItem;

    public ToggleMenu2() {
        // Title from texts[12]; 9 * 4 gives four rows of nine, slot indices 0 to 35.
        super(texts[12], 9 * 4);
        // Copied once so this whole build uses one value, even though the constructor may invert
        // MainMenu.active at its end.
        boolean active = MainMenu.active;

        this.backItem = new ItemStack(Material.ARROW);
        ItemMeta itemMeta = backItem.getItemMeta();

        itemMeta.setDisplayName(texts[17]);
        itemMeta.setLore(Arrays.asList(ChatColors.LORE_COLOR + texts[5]));
        backItem.setItemMeta(itemMeta);
        // Slot 35 is the bottom-right corner of the 36-slot grid.
        inventory.setItem(35, backItem);

        // Advances only for matching checks, so they fill slots 0, 1, 2 with no gaps whatever
        // their position in CheckType.values().
        int i = 0;
        for (CheckType check : CheckType.values()) {
            if (check.getCategory().equals(texts[2])) {
                // The material is set again inside the lore block, so the block's choice is the
                // one shown.
                ItemStack item = new ItemStack(ToggleManager.getInstance().isEnabled(check) ? Material.EMERALD_BLOCK : Material.REDSTONE_BLOCK);
                ItemMeta meta = item.getItemMeta();

                meta.setDisplayName(texts[1] + check.getName());

                boolean enabled = ToggleManager.getInstance().isEnabled(check);
                boolean alerts = ToggleManager.getInstance().isAlertsEnabled(check);

                // while the flag is set, every following case runs as well
                lore:
                {
                    // With active false exactly one branch runs, chosen by the enabled/alerts
                    // pair. For example, enabled true and alerts false skips this branch, runs the
                    // second and breaks, leaving an emerald block with the second lore.
                    if (enabled && alerts) {
                        meta.setLore(Arrays.asList(
                                texts[10],
                                texts[7],
                                "",
                                texts[9],
                                texts[11]
                        ));
                        item.setType(Material.EMERALD_BLOCK);
                        if (!active) {
                            break lore;
                        }
                    }
                    if (enabled && !alerts) {
                        meta.setLore(Arrays.asList(
                                texts[6],
                                texts[16],
                                "",
                                texts[8],
                                texts[15]
                        ));
                        item.setType(Material.EMERALD_BLOCK);
                        if (!active) {
                            break lore;
                        }
                    }
                    if (!enabled && alerts) {
                        meta.setLore(Arrays.asList(
                                texts[3],
                                texts[4],
                                "",
                                texts[8],
                                texts[15]
                        ));
                        item.setType(Material.REDSTONE_BLOCK);
                        if (!active) {
                            break lore;
                        }
                    }
                    // Reached without a break when both flags are false, or after an earlier
                    // branch when active is true; in that case this lore and the redstone block
                    // replace what the earlier branch set.
                    meta.setLore(Arrays.asList(
                            texts[13],
                            texts[0],
                            "",
                            texts[8],
                            texts[15]
                    ));
                    item.setType(Material.REDSTONE_BLOCK);
                }

                // Lore changes on meta reach the item only once the meta is set back, which must
                // happen before the item goes into its slot.
                item.setItemMeta(meta);
                inventory.setItem(i, item);
                // Uses the same index as the inventory slot, so onClick can go straight from
                // e.getSlot() to the check.
                this.slotChecks.put(i, check);
                i++;
            }
            // With active true the loop ends after the first CheckType, whether or not it matched,
            // so at most one check is listed.
            if (active) {
                break;
            }
        }
        // When Check.state is nonzero, each construction inverts the shared MainMenu.active, so
        // the next menu built sees the opposite value.
        if (Check.state != 0){
            MainMenu.active = !active;
        }
    }
    /**
     * Label strings at indices 0 to 17, assigned by the static initializer below.
     */
    private static final String[] texts;
    // decodes the string table
    static {
        String[] decoded = new String[18];
        int count = 0;
        String encoded = "";
        int encodedLength = "".length();
        // Length of the first chunk; after each chunk, the character that follows it gives the
        // next chunk's length.
        char chunkLength = '\u0012';
        int offset = -1;
        if (encodedLength == 0) texts = decoded; else
        outer:
        while (true) {
            offset++;
            String chunk = encoded.substring(offset, offset + chunkLength);
            // -1 marks the first pass. When the first encoded sequence is used up, the variables
            // are reset and pass becomes 0, and the end of that second pass assigns texts.
            int pass = -1;
            while (true) {
                int currentPass = pass;
                char[] chars = chunk.toCharArray();
                int length = chars.length;
                int position = 0;
                int end = length;
                char[] buffer = chars;
                int done;
                // done selects the step: 1 checks whether all characters are processed, 0
                // transforms the character at position. A one-character chunk starts directly on
                // the transform step.
                if (length <= 1) {
                    done = 0;
                } else {
                    done = 1;
                }
                while (true) {
                    if (done != 0) {
                        if (end <= position) {
                            // Every character of the chunk has been transformed; the result is
                            // interned and stored at the next decoded index.
                            String value = new String(buffer).intern();
                            switch (currentPass) {
                                case 0:
                                    decoded[count++] = value;
                                    // Moves past this chunk. If input remains, the character there
                                    // sets the next chunk length, and the offset++ that follows
                                    // skips over it.
                                    if ((offset += chunkLength) < encodedLength) {
                                        chunkLength = encoded.charAt(offset);
                                        break;
                                    }
                                    texts = decoded;
                                    break outer;
                                default:
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < encodedLength) {
                                        chunkLength = encoded.charAt(offset);
                                        continue outer;
                                    }
                                    // First sequence used up, so the variables are reset to read
                                    // the second sequence from its start, and control continues
                                    // below with pass 0.
                                    encoded = "";
                                    encodedLength = "".length();
                                    chunkLength = '\u0012';
                                    offset = -1;
                                    break;
                            }
                            offset++;
                            chunk = encoded.substring(offset, offset + chunkLength);
                            pass = 0;
                            break;
                        }
                        done = 0;
                        continue;
                    }
                    char[] target = buffer;
                    int targetIndex = position;
                    while (true) {
                        char current = target[targetIndex];
                        int key;
                        // The key repeats with period 7 over the position in the chunk, so
                        // position 7 uses the same key as position 0.
                        switch (position % 7) {
                            case 0:
                                key = 67;
                                break;
                            case 1:
                                key = 101;
                                break;
                            case 2:
                                key = 120;
                                break;
                            case 3:
                                key = 6;
                                break;
                            case 4:
                                key = 17;
                                break;
                            case 5:
                                key = 46;
                                break;
                            default:
                                key = 117;
                                break;
                        }
                        // XOR with the position's key; applying the same key again restores the
                        // character.
                        target[targetIndex] = (char) (current ^ key);
                        position++;
                        // For a non-empty chunk, control returns to the check step after each
                        // character, so each one is transformed exactly once.
                        if (end != 0) {
                            done = 1;
                            break;
                        }
                        target = buffer;
                        targetIndex = end;
                    }
                }
            }
        }
    }

    @Override
    public void onClick(ClickEvent e) {
        // Read once, so the back-arrow test and the toggles below see the same value.
        boolean active = MainMenu.active;
        Integer slot = e.getSlot();
        // Ignores clicks reported at negative slots or beyond the inventory size.
        if (slot > this.getInventory().getSize() || slot < 0) {
            return;
        }

        ItemStack item = e.getItem();
        // Null when the slot holds no check, for example the arrow in slot 35.
        CheckType check = this.slotChecks.get(slot);

        // Compares the clicked item's name ignoring case. On a match the player is moved to the
        // main menu, and processing stops there unless active is true.
        if (item.getItemMeta().getDisplayName().equalsIgnoreCase(texts[14])) {
            e.getPlayer().closeInventory();
            ServiceRegistry.getInstance().getMainMenu().open(e.getPlayer());
            if (!active) {
                return;
            }
        }

        // Matches because the constructor built the name as texts[1] followed by check.getName().
        if (item.getItemMeta().getDisplayName().contains(check.getName())) {
            boolean enabled = ToggleManager.getInstance().isEnabled(check);
            boolean alerts = ToggleManager.getInstance().isAlertsEnabled(check);

            // The state is read back from ToggleManager after the call rather than assumed, so the
            // redrawn lore shows what the manager now reports.
            if (e.getClickType() == ClickType.LEFT) {
                if (enabled) {
                    ToggleManager.getInstance().disable(check, e.getPlayer());
                    // With active true, the disable is followed at once by an enable, so the check
                    // ends up enabled.
                    if (active){
                        ToggleManager.getInstance().enable(check, e.getPlayer());
                    }
                } else {
                    ToggleManager.getInstance().enable(check, e.getPlayer());
                }
                enabled = ToggleManager.getInstance().isEnabled(check);
            }
            // Same pattern for alerts through the alert calls; other click types change nothing
            // but still redraw the slot.
            if (e.getClickType() == ClickType.RIGHT) {
                if (alerts) {
                    ToggleManager.getInstance().disableAlerts(check, e.getPlayer());
                    if (active){
                        ToggleManager.getInstance().enableAlerts(check, e.getPlayer());
                    }
                } else {
                    ToggleManager.getInstance().enableAlerts(check, e.getPlayer());
                }
                alerts = ToggleManager.getInstance().isAlertsEnabled(check);
            }

            ItemMeta meta = item.getItemMeta();

            // while the flag is set, every following case runs as well
            lore:
            {
                // Same branching as the constructor but with its own lines per state. For example,
                // enabled and alerts both true with active false gives texts[6], texts[4] and an
                // emerald block.
                if (enabled && alerts) {
                    meta.setLore(Arrays.asList(
                            texts[6],
                            texts[4],
                            "",
                            texts[8],
                            texts[15]));
                    item.setType(Material.EMERALD_BLOCK);
                    if (!active) {
                        break lore;
                    }
                }
                if (enabled && !alerts) {
                    meta.setLore(Arrays.asList(
                            texts[6],
                            texts[0],
                            "",
                            texts[8],
                            texts[15]));
                    item.setType(Material.EMERALD_BLOCK);
                    if (!active) {
                        break lore;
                    }
                }
                if (!enabled && alerts) {
                    meta.setLore(Arrays.asList(
                            texts[13],
                            texts[4],
                            "",
                            texts[8],
                            texts[15]));
                    item.setType(Material.REDSTONE_BLOCK);
                    if (!active) {
                        break lore;
                    }
                }
                meta.setLore(Arrays.asList(
                        texts[13],
                        texts[0],
                        "",
                        texts[8],
                        texts[15]));
                item.setType(Material.REDSTONE_BLOCK);
            }

            item.setItemMeta(meta);
            // Puts the updated item back into the clicked slot; slotChecks needs no change because
            // the slot still holds the same check.
            inventory.setItem(slot, item);
        }
    }

}
