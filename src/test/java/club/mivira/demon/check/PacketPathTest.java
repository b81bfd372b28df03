package club.mivira.demon.check;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import club.mivira.demon.StandIn;
import club.mivira.demon.check.listener.PacketListener;
import club.mivira.demon.main.Demon;
import club.mivira.demon.player2.PlayerData;

import java.util.List;

import net.minecraft.server.v1_8_R3.NetworkManager;
import net.minecraft.server.v1_8_R3.Packet;
import net.minecraft.server.v1_8_R3.PacketPlayInFlying;
import net.minecraft.server.v1_8_R3.PacketPlayInKeepAlive;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityVelocity;
import net.minecraft.server.v1_8_R3.PacketPlayOutPosition;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.junit.jupiter.api.Test;

class PacketPathTest {

    private final CraftPlayer player = StandIn.join();
    private final NetworkManager connection = StandIn.connection(player);
    /**
     * The same PlayerData object the plugin updates as packets pass, so the assertions read live
     * state.
     */
    private final PlayerData data = Demon.getInstance().getPlayerData(player);

    @Test
    void joinPutsTheHandlerBeforeTheServerAndRecordsTheWorld() {
        List<String> names = connection.channel.pipeline().names();
        // The plugin's handler must sit directly before "packet_handler" so it sees each inbound
        // packet before the server does and can drop it.
        assertEquals(names.indexOf("packet_handler") - 1, names.indexOf(PlayerChannelHandler.class.getName()));
        assertEquals("world", data.getCurrentWorldName());
    }

    @Test
    void positionPacketsShiftTheLocationHitBoxAndRotationHistory() {
        // Three position-look packets with x = 1, 2, 3 and yaw 10, 20, 30 leave current x 3, last
        // x 2, older x 1, a hit box at 3, a previous hit box at 2 and three history entries.
        for (int i = 1; i <= 3; i++) {
            connection.receive(new PacketPlayInFlying.PacketPlayInPositionLook(i, 64.0D, i, i * 10.0F, 5.0F));
        }
        assertEquals(3.0D, data.getLocation().getX());
        assertEquals(2.0D, data.getLastLocation().getX());
        assertEquals(1.0D, data.getOlderLocation().getX());
        assertEquals(3.0D, data.getHitBox().getPosX());
        assertEquals(2.0D, data.getLastHitBox().getPosX());
        assertEquals(3, data.getHitBoxHistory().size());
        assertEquals(30.0F, data.getRotation().getYaw());
        // No check rejects these, so all three reach the server's handler.
        assertEquals(3, connection.getReceived().size());
    }

    @Test
    void aLookOnlyPacketKeepsTheLocationAndHitBox() {
        connection.receive(new PacketPlayInFlying.PacketPlayInPositionLook(4.0D, 64.0D, 4.0D, 0.0F, 0.0F));
        // hasPosition is false and hasLook is true, so the zero coordinates are ignored and only
        // yaw 45 is taken. Only one position ever arrived, so there is still no last location.
        connection.receive(new PacketPlayInFlying(0.0D, 0.0D, 0.0D, 45.0F, 10.0F, false, true));
        assertEquals(4.0D, data.getLocation().getX());
        assertNull(data.getLastLocation());
        assertEquals(4.0D, data.getHitBox().getPosX());
        assertEquals(1, data.getHitBoxHistory().size());
        assertEquals(45.0F, data.getRotation().getYaw());
    }

    @Test
    void aPacketACheckRejectsNeverReachesTheServer() {
        // A listener that returns false drops the packet; this one returns false only for
        // keep-alives.
        PacketListener rejectKeepAlive = (who, packet) -> !(packet instanceof PacketPlayInKeepAlive);
        data.getPacketCheckInstances().add(rejectKeepAlive);
        Packet keepAlive = new PacketPlayInKeepAlive();
        Packet flying = new PacketPlayInFlying();
        connection.receive(keepAlive);
        connection.receive(flying);
        // Only the flying packet got through to NetworkManager.channelRead.
        assertEquals(List.of(flying), connection.getReceived());
    }

    @Test
    void anOutgoingTeleportIsClampedAndConfirmedByTheClient() {
        // Pitch 120 goes out; the sent packet carries 90, and the teleport is held as pending.
        player.getHandle().playerConnection.sendPacket(new PacketPlayOutPosition(8.0D, 70.0D, 8.0D, 0.0F, 120.0F));
        assertEquals(90.0F, ((PacketPlayOutPosition) connection.readSent()).getE());
        assertEquals(1, data.getTeleportLocations().size());
        // A client position-look at the same spot with pitch 90 confirms the pending teleport and
        // empties the list.
        connection.receive(new PacketPlayInFlying.PacketPlayInPositionLook(8.0D, 70.0D, 8.0D, 0.0F, 90.0F));
        assertTrue(data.getTeleportLocations().isEmpty());
    }

    @Test
    void velocityForThePlayerSetsTheVelocityTicks() {
        // A velocity packet for another entity id leaves the ticks at 0. Only the player's own id,
        // with 8000, 4000, 0, gives 37 horizontal and 31 vertical ticks.
        player.getHandle().playerConnection.sendPacket(new PacketPlayOutEntityVelocity(player.getEntityId() + 1, 8000, 4000, 0));
        assertEquals(0.0D, data.getHorizontalVelocityTicks());
        player.getHandle().playerConnection.sendPacket(new PacketPlayOutEntityVelocity(player.getEntityId(), 8000, 4000, 0));
        assertEquals(37.0D, data.getHorizontalVelocityTicks());
        assertEquals(31.0D, data.getVerticalVelocityTicks());
    }
}
