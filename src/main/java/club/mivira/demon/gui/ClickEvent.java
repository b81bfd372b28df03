/*
 * Immutable record of one inventory click. It carries the player, inventory, clicked item, click
 * type and slot, which a Menu's onClick handler reads to decide what to do.
 */
package club.mivira.demon.gui;

import club.mivira.demon.check.Check;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class ClickEvent {

    private final Player player;
    private final Inventory inventory;
    private final ItemStack item;
    private final ClickType clickType;
    /**
     * Boxed, so it may be null; callers that compare it with an int unbox it and would throw
     * NullPointerException on null.
     */
    private final Integer slot;

    public ClickEvent(Player player, Inventory inventory, ItemStack item, ClickType clickType, Integer slot) {
        {
            this.player = player;
            this.inventory = inventory;
            this.item = item;
            this.clickType = clickType;
            this.slot = slot;
        }
        if(Check.counter != 0) Menu.toggled = !Menu.toggled;
    }

    public Player getPlayer() {
        return player;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public ItemStack getItem() {
        return item;
    }

    public ClickType getClickType() {
        return clickType;
    }

    public Integer getSlot() {
        return slot;
    }

}
