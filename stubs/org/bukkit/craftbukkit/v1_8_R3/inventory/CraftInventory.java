// Stand-in for the Minecraft server (Bukkit/CraftBukkit/NMS), used to build and run the plug-in here.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

public class CraftInventory implements Inventory {

    private final InventoryHolder holder;
    private final ItemStack[] items;
    private final String title;

    public CraftInventory(InventoryHolder holder, int size, String title) {
        this.holder = holder;
        this.items = new ItemStack[size];
        this.title = title;
    }

    public InventoryHolder getHolder() {
        return holder;
    }

    @Override
    public int getSize() {
        return items.length;
    }

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * Returns the very object setItem stored, whereas CraftBukkit copies the stack on set and
     * hands back a mirror of its own stack.
     */
    @Override
    public ItemStack getItem(int slot) {
        return items[slot];
    }

    @Override
    public void setItem(int slot, ItemStack item) {
        items[slot] = item;
    }
}
