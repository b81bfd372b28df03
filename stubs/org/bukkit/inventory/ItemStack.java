// Stand-in for the Minecraft server (Bukkit/CraftBukkit/NMS), used to build and run the plug-in here.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemMeta;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

    private Material type;
    private final int amount;
    private final short durability;
    private ItemMeta meta;
    private final Map<Enchantment, Integer> enchantments = new HashMap<>();

    public ItemStack(Material type) {
        this(type, 1, (short) 0);
    }

    public ItemStack(Material type, int amount, short durability) {
        this.type = type;
        this.amount = amount;
        this.durability = durability;
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
    }

    public int getAmount() {
        return amount;
    }

    public short getDurability() {
        return durability;
    }

    /**
     * Returns fresh meta even for AIR, where Bukkit returns null.
     */
    public ItemMeta getItemMeta() {
        return meta == null ? new CraftItemMeta() : meta.clone();
    }

    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta == null ? null : meta.clone();
        return true;
    }

    public Map<Enchantment, Integer> getEnchantments() {
        return enchantments;
    }

    /**
     * Compares only type, amount and durability; Bukkit's equals also compares item meta.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ItemStack)) return false;
        ItemStack other = (ItemStack) o;
        return type == other.type && amount == other.amount && durability == other.durability;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, amount, durability);
    }
}
