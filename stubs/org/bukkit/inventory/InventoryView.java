// Stand-in for the Minecraft server (Bukkit/CraftBukkit/NMS), used to build and run the plug-in here.
package org.bukkit.inventory;

public class InventoryView {

    private final Inventory top;

    public InventoryView(Inventory top) {
        this.top = top;
    }

    public Inventory getTopInventory() {
        return top;
    }
}
