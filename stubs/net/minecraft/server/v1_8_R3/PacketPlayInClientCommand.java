// Stand-in for the Minecraft server (Bukkit/CraftBukkit/NMS), used to build and run the plug-in here.
package net.minecraft.server.v1_8_R3;

public class PacketPlayInClientCommand implements Packet {

    private final EnumClientCommand command;

    public PacketPlayInClientCommand(EnumClientCommand command) {
        this.command = command;
    }

    public EnumClientCommand a() {
        return command;
    }

    public enum EnumClientCommand {
        OPEN_INVENTORY_ACHIEVEMENT
    }
}
