// Stand-in for the Minecraft server (Bukkit/CraftBukkit/NMS), used to build and run the plug-in here.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class CraftInventoryPlayer implements PlayerInventory {

    private ItemStack itemInHand = new ItemStack(Material.AIR);

    @Override
    public ItemStack getItemInHand() {
        return itemInHand;
    }

    @Override
    public void setItemInHand(ItemStack item) {
        this.itemInHand = item;
    }
}
