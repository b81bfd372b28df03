// Stand-in for the Minecraft server (Bukkit/CraftBukkit/NMS), used to build and run the plug-in here.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event implements Cancellable {

    private final Player who;
    private final Inventory inventory;
    private final int slot;
    private final ClickType click;
    private boolean cancelled;

    public InventoryClickEvent(Player who, Inventory inventory, int slot, ClickType click) {
        this.who = who;
        this.inventory = inventory;
        this.slot = slot;
        this.click = click;
    }

    public Player getWhoClicked() {
        return who;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public int getSlot() {
        return slot;
    }

    public ClickType getClick() {
        return click;
    }

    /**
     * Looks the slot up only in this one inventory and gives null when it is out of range, while
     * Bukkit reads the clicked raw slot from the whole view.
     */
    public ItemStack getCurrentItem() {
        return slot >= 0 && slot < inventory.getSize() ? inventory.getItem(slot) : null;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }
}
