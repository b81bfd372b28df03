// Stand-in for the Minecraft server (Bukkit/CraftBukkit/NMS), used to build and run the plug-in here.
package org.bukkit.potion;

public final class PotionEffectType {

    public static final PotionEffectType SPEED = new PotionEffectType("SPEED");
    public static final PotionEffectType JUMP = new PotionEffectType("JUMP");

    private final String name;

    private PotionEffectType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
