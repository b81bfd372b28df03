// Stand-in for the Minecraft server (Bukkit/CraftBukkit/NMS), used to build and run the plug-in here.
package net.minecraft.server.v1_8_R3;

public class PacketPlayInSetCreativeSlot implements Packet {

    private final int slot;

    public PacketPlayInSetCreativeSlot(int slot) {
        this.slot = slot;
    }

    public int a() {
        return slot;
    }
}
