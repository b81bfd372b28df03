/*
 * Builds a per-material bit table: 1 solid, 2 water or lava, 4 web, 8 slab. BlockChecks reads it
 * through hasFlag.
 */
package club.mivira.demon.text;

import org.bukkit.Material;

public class Initializer {

    /**
     * The table is static, so every construction refills the same array.
     */
    private static final int[] flags = new int[Material.values().length];

    public Initializer() {
        for (Material material : Material.values()) {
            int value = 0;
            if (material.isSolid()) value |= 1;
            if (material == Material.WATER || material == Material.STATIONARY_WATER || material == Material.LAVA || material == Material.STATIONARY_LAVA) value |= 2;
            if (material == Material.WEB) value |= 4;
            if (material == Material.STEP || material == Material.WOOD_STEP) value |= 8;
            flags[material.ordinal()] = value;
        }
    }

    public static boolean hasFlag(Material material, int bit) {
        return (flags[material.ordinal()] & bit) != 0;
    }
}
