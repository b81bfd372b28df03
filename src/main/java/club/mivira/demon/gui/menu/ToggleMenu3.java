package club.mivira.demon.gui.menu;

import club.mivira.demon.gui.ClickEvent;
import club.mivira.demon.gui.Menu;
import club.mivira.demon.check.CheckType;
import club.mivira.demon.check.ToggleManager;
import club.mivira.demon.text.ChatColors;
import club.mivira.demon.text.menu.ServiceRegistry;

import com.google.common.collect.Maps;

import java.util.Arrays;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

@SuppressWarnings("deprecation")
public class ToggleMenu3 extends Menu {

    private final Map<Integer, CheckType> slotEntries = Maps.newConcurrentMap();
    private final ItemStack backItem = new ItemStack(Material.ARROW);
    private static final String[] STRINGS;

    // Decodes the XOR-encoded text table used for the title, item names and lore.
    static {
        String[] decoded = new String[18];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        char chunkLength = '$';
        int offset = -1;
        if (dataLength == 0) STRINGS = decoded; else
        outer: while (true) {
            offset++;
            String chunk = data.substring(offset, offset + chunkLength);
            int nextStage = -1;
            while (true) {
                int stage = nextStage;
                char[] source = chunk.toCharArray();
                int sourceLength = source.length;
                int position = 0;
                int end = sourceLength;
                char[] chars = source;
                int pending;
                if (sourceLength <= 1) {
                    pending = 0;
                } else {
                    pending = 1;
                }
                while (true) {
                    if (pending != 0) {
                        if (end <= position) {
                            String value = new String(chars).intern();
                            switch (stage) {
                                case 0:
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(offset);
                                        break;
                                    }
                                    STRINGS = decoded;
                                    break outer;
                                default:
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(offset);
                                        continue outer;
                                    }
                                    data = "";
                                    dataLength = "".length();
                                    chunkLength = '\u000e';
                                    offset = -1;
                                    break;
                            }
                            offset++;
                            chunk = data.substring(offset, offset + chunkLength);
                            nextStage = 0;
                            break;
                        }
                        pending = 0;
                        continue;
                    }
                    char[] target = chars;
                    int targetIndex = position;
                    while (true) {
                        char current = target[targetIndex];
                        int key;
                        switch (position % 7) {
                            case 0:
                                key = 5;
                                break;
                            case 1:
                                key = 56;
                                break;
                            case 2:
                                key = 62;
                                break;
                            case 3:
                                key = 117;
                                break;
                            case 4:
                                key = 22;
                                break;
                            case 5:
                                key = 60;
                                break;
                            default:
                                key = 95;
                                break;
                        }
                        target[targetIndex] = (char) (current ^ key);
                        position++;
                        if (end != 0) {
                            pending = 1;
                            break;
                        }
                        target = chars;
                        targetIndex = end;
                    }
                }
            }
        }
    }

    public ToggleMenu3() {
        super(STRINGS[16], 27);
        {
            ItemMeta backMeta = backItem.getItemMeta();
            backMeta.setDisplayName(STRINGS[7]);
            backMeta.setLore(Arrays.asList(ChatColors.LORE_COLOR + STRINGS[8]));
            backItem.setItemMeta(backMeta);
        }
       inventory.setItem(26, backItem);
        
        int slot = 0;

        for (CheckType checkType : CheckType.values()) {
        	if (!checkType.getCategory().equals(STRINGS[6])) {
        		continue;
        	}
        	ItemStack stack = new ItemStack(ToggleManager.getInstance().isAlertsEnabled(checkType) ? Material.EMERALD_BLOCK : Material.REDSTONE_BLOCK);
            ItemMeta meta = stack.getItemMeta();
            meta.setDisplayName(STRINGS[9] + checkType.getName());

            boolean enabledAnnouncement = ToggleManager.getInstance().isAlertsEnabled(checkType);
            boolean enabledCancellations = ToggleManager.getInstance().isCancellationsEnabled(checkType);

            if (enabledAnnouncement && enabledCancellations) {
                meta.setLore(Arrays.asList(STRINGS[11], STRINGS[2],
                        "", STRINGS[4], STRINGS[12]));
                stack.setType(Material.EMERALD_BLOCK);
            } else if (enabledAnnouncement && !enabledCancellations) {
                meta.setLore(Arrays.asList(STRINGS[17], STRINGS[14],
                        "", STRINGS[10], STRINGS[0]));
                stack.setType(Material.EMERALD_BLOCK);
            } else if (!enabledAnnouncement && enabledCancellations) {
                meta.setLore(Arrays.asList(STRINGS[15], STRINGS[5],
                        "", STRINGS[10], STRINGS[0]));
                stack.setType(Material.REDSTONE_BLOCK);
            } else {
                meta.setLore(Arrays.asList(STRINGS[3], STRINGS[13],
                        "", STRINGS[10], STRINGS[0]));
                stack.setType(Material.REDSTONE_BLOCK);
            }

            stack.setItemMeta(meta);
            inventory.setItem(slot, stack);

            slotEntries.put(slot, checkType);
            slot += 1;
        }
        
       
    }

    @Override
    public void onClick(ClickEvent event) {
        Integer slot = event.getSlot();

        if (slot > getInventory().getSize() || slot < 0) {
            return;
        }

        ItemStack stack = event.getItem();
        CheckType checkType = slotEntries.get(slot);
        
        if (stack.getItemMeta().getDisplayName().equalsIgnoreCase(STRINGS[1])) {
            event.getPlayer().closeInventory();
            ServiceRegistry.getInstance().getMainMenu().open(event.getPlayer());
            return;
        }

        if (stack.getItemMeta().getDisplayName().contains(checkType.getName())) {
            boolean enabledAnnouncements = ToggleManager.getInstance().isAlertsEnabled(checkType);
            boolean enabledCancellations = ToggleManager.getInstance().isCancellationsEnabled(checkType);

            if (event.getClickType() == ClickType.LEFT) {
                if (enabledAnnouncements) {
                    ToggleManager.getInstance().disableAlerts(checkType, event.getPlayer());
                } else {
                    ToggleManager.getInstance().enableAlerts(checkType, event.getPlayer());
                }
                enabledAnnouncements = ToggleManager.getInstance().isAlertsEnabled(checkType);
            }

            if (event.getClickType() == ClickType.RIGHT) {
                if (enabledCancellations) {
                    ToggleManager.getInstance().disableCancellations(checkType, event.getPlayer());
                } else {
                    ToggleManager.getInstance().enableCancellations(checkType, event.getPlayer());
                }
                enabledCancellations = ToggleManager.getInstance().isCancellationsEnabled(checkType);
            }

            ItemMeta meta = stack.getItemMeta();
            
            if (enabledAnnouncements && enabledCancellations) {
                meta.setLore(Arrays.asList(STRINGS[17],
                        STRINGS[5],
                        "", STRINGS[10], STRINGS[0]));
                stack.setType(Material.EMERALD_BLOCK);
            } else if (enabledAnnouncements && !enabledCancellations) {
                meta.setLore(Arrays.asList(STRINGS[17],
                        STRINGS[13],
                        "", STRINGS[10], STRINGS[0]));
                stack.setType(Material.EMERALD_BLOCK);
            } else if (!enabledAnnouncements && enabledCancellations) {
                meta.setLore(Arrays.asList(STRINGS[3],
                        STRINGS[5],
                        "", STRINGS[10], STRINGS[0]));
                stack.setType(Material.REDSTONE_BLOCK);
            } else {
                meta.setLore(Arrays.asList(STRINGS[3],
                        STRINGS[13],
                        "", STRINGS[10], STRINGS[0]));
                stack.setType(Material.REDSTONE_BLOCK);
            }

            stack.setItemMeta(meta);
            inventory.setItem(slot, stack);
        }
    }
}
