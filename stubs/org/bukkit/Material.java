// Stand-in for the Minecraft server (Bukkit/CraftBukkit/NMS), used to build and run the plug-in here.
package org.bukkit;

/**
 * Holds only a few dozen of Bukkit's materials, so valueOf on any other Bukkit name, such as SAND,
 * throws IllegalArgumentException here; ordinals differ from Bukkit's, and lookups such as
 * getMaterial and matchMaterial are absent.
 */
public enum Material {
    AIR(0, false, false),
    STONE(1, true, true),
    GRASS(2, true, true),
    DIRT(3, true, true),
    COBBLESTONE(4, true, true),
    WOOD(5, true, true),
    WATER(8, false, false),
    STATIONARY_WATER(9, false, false),
    LAVA(10, false, false),
    STATIONARY_LAVA(11, false, false),
    GLASS(20, true, false),
    WEB(30, false, false),
    STEP(44, true, false),
    WOOD_STAIRS(53, true, false),
    CHEST(54, true, false),
    LADDER(65, false, false),
    COBBLESTONE_STAIRS(67, true, false),
    ICE(79, true, false),
    FENCE(85, true, false),
    TRAP_DOOR(96, true, false),
    VINE(106, false, false),
    BRICK_STAIRS(108, true, false),
    SMOOTH_STAIRS(109, true, false),
    FENCE_GATE(107, true, false),
    WATER_LILY(111, false, false),
    NETHER_FENCE(113, true, false),
    NETHER_BRICK_STAIRS(114, true, false),
    ENCHANTMENT_TABLE(116, true, false),
    ENDER_PORTAL_FRAME(120, true, false),
    WOOD_STEP(126, true, false),
    SANDSTONE_STAIRS(128, true, false),
    ENDER_CHEST(130, true, false),
    SPRUCE_WOOD_STAIRS(134, true, false),
    BIRCH_WOOD_STAIRS(135, true, false),
    JUNGLE_WOOD_STAIRS(136, true, false),
    EMERALD_BLOCK(133, true, true),
    FLOWER_POT(140, false, false),
    SKULL(144, false, false),
    REDSTONE_BLOCK(152, true, false),
    QUARTZ_STAIRS(156, true, false),
    ACACIA_STAIRS(163, true, false),
    DARK_OAK_STAIRS(164, true, false),
    SLIME_BLOCK(165, true, false),
    IRON_TRAPDOOR(167, true, false),
    HARD_CLAY(172, true, true),
    PACKED_ICE(174, true, true),
    RED_SANDSTONE_STAIRS(180, true, false),
    SPRUCE_FENCE_GATE(183, true, false),
    BIRCH_FENCE_GATE(184, true, false),
    JUNGLE_FENCE_GATE(185, true, false),
    DARK_OAK_FENCE_GATE(186, true, false),
    ACACIA_FENCE_GATE(187, true, false),
    SPRUCE_FENCE(188, true, false),
    BIRCH_FENCE(189, true, false),
    JUNGLE_FENCE(190, true, false),
    DARK_OAK_FENCE(191, true, false),
    ACACIA_FENCE(192, true, false),
    ARROW(262, false, false),
    DIAMOND_SWORD(276, false, false),
    DIAMOND_BOOTS(313, false, false),
    BOAT(333, false, false),
    INK_SACK(351, false, false),
    REDSTONE_COMPARATOR(404, false, false);

    private final int id;
    private final boolean solid;
    private final boolean occluding;

    Material(int id, boolean solid, boolean occluding) {
        this.id = id;
        this.solid = solid;
        this.occluding = occluding;
    }

    public int getId() {
        return id;
    }

    public boolean isSolid() {
        return solid;
    }

    public boolean isOccluding() {
        return occluding;
    }
}
