// Stand-in for the Minecraft server (Bukkit/CraftBukkit/NMS), used to build and run the plug-in here.
package org.bukkit.inventory;

public interface Inventory {

    int getSize();

    String getTitle();

    ItemStack getItem(int slot);

    void setItem(int slot, ItemStack item);
}
