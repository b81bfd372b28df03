// Stand-in for the Minecraft server (Bukkit/CraftBukkit/NMS), used to build and run the plug-in here.
package net.minecraft.server.v1_8_R3;

public class PacketPlayInWindowClick implements Packet {

    private final int windowId;
    private final int slot;
    private final int button;
    private final short action;
    private final ItemStack item;
    private final int mode;

    public PacketPlayInWindowClick(int windowId, int slot, int button, short action, ItemStack item, int mode) {
        this.windowId = windowId;
        this.slot = slot;
        this.button = button;
        this.action = action;
        this.item = item;
        this.mode = mode;
    }

    public int a() {
        return windowId;
    }

    public int b() {
        return slot;
    }

    public int c() {
        return button;
    }

    public short d() {
        return action;
    }

    public ItemStack e() {
        return item;
    }

    public int f() {
        return mode;
    }
}
