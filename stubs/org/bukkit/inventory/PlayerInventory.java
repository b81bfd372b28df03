// Stand-in for the Minecraft server (Bukkit/CraftBukkit/NMS), used to build and run the plug-in here.
package org.bukkit.inventory;

public interface PlayerInventory {

    ItemStack getItemInHand();

    void setItemInHand(ItemStack item);
}
