// Stand-in for the Minecraft server (Bukkit/CraftBukkit/NMS), used to build and run the plug-in here.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutTitle implements Packet {

    private final EnumTitleAction action;
    private final IChatBaseComponent text;
    private final int fadeIn;
    private final int stay;
    private final int fadeOut;

    public PacketPlayOutTitle(EnumTitleAction action, IChatBaseComponent text) {
        this(action, text, 0, 0, 0);
    }

    public PacketPlayOutTitle(EnumTitleAction action, IChatBaseComponent text, int fadeIn, int stay, int fadeOut) {
        this.action = action;
        this.text = text;
        this.fadeIn = fadeIn;
        this.stay = stay;
        this.fadeOut = fadeOut;
    }

    /**
     * The real enum also has TIMES, CLEAR and RESET; this stub has only these two.
     */
    public enum EnumTitleAction {
        TITLE,
        SUBTITLE
    }
}
