// Stand-in for the Minecraft server (Bukkit/CraftBukkit/NMS), used to build and run the plug-in here.
package net.minecraft.server.v1_8_R3;

public class PacketPlayInUseEntity implements Packet {

    private final int entityId;
    private final EnumEntityUseAction action;

    public PacketPlayInUseEntity(int entityId, EnumEntityUseAction action) {
        this.entityId = entityId;
        this.action = action;
    }

    public EnumEntityUseAction a() {
        return action;
    }

    public Entity a(World world) {
        return world.getEntity(entityId);
    }

    public enum EnumEntityUseAction {
        ATTACK
    }
}
