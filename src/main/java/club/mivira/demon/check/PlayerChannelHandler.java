/*
 * One Netty duplex handler sits on each player's connection and sees every packet in both
 * directions. Outbound packets stamp keep-alive and teleport timing, then go to PacketHandlers for
 * velocity, explosion and teleport bookkeeping, and are always forwarded. Inbound packets are
 * first dispatched by type to PacketHandlers, so PlayerData reflects them. Each of the player's
 * packet checks then sees them, and they are dropped if any check rejects them.
 */
package club.mivira.demon.check;

import club.mivira.demon.main.Demon;
import club.mivira.demon.player2.PlayerData;

import io.netty.channel.ChannelDuplexHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPromise;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BiConsumer;

import lombok.RequiredArgsConstructor;

import net.minecraft.server.v1_8_R3.Packet;
import net.minecraft.server.v1_8_R3.PacketPlayInBlockDig;
import net.minecraft.server.v1_8_R3.PacketPlayInBlockPlace;
import net.minecraft.server.v1_8_R3.PacketPlayInClientCommand;
import net.minecraft.server.v1_8_R3.PacketPlayInCloseWindow;
import net.minecraft.server.v1_8_R3.PacketPlayInCustomPayload;
import net.minecraft.server.v1_8_R3.PacketPlayInFlying;
import net.minecraft.server.v1_8_R3.PacketPlayInKeepAlive;
import net.minecraft.server.v1_8_R3.PacketPlayInUseEntity;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityVelocity;
import net.minecraft.server.v1_8_R3.PacketPlayOutExplosion;
import net.minecraft.server.v1_8_R3.PacketPlayOutKeepAlive;
import net.minecraft.server.v1_8_R3.PacketPlayOutPosition;

import org.bukkit.entity.Player;

@RequiredArgsConstructor
public class PlayerChannelHandler extends ChannelDuplexHandler {
    /**
     * The only constructor argument Lombok generates, since the other final field has an
     * initializer.
     */
    private final Player player;
    private final Queue<BiConsumer<Integer, Double>> actionQueue = new ConcurrentLinkedQueue<>();
    private ChannelHandlerContext context;

    @Override
    public void write(ChannelHandlerContext context, Object message, ChannelPromise promise) throws Exception {
        try {
            PlayerData playerData = Demon.getInstance().getPlayerData(player);
            Packet packet = (Packet) message;
            if (packet instanceof PacketPlayOutKeepAlive) {
                playerData.setLastKeepAliveSentTime(System.currentTimeMillis());
            }
            // Starts a 50-tick teleport grace unless the player is on a ladder or the last grace
            // began within the past second. lastPositionSentTime is stamped on every teleport
            // regardless.
            if (packet instanceof PacketPlayOutPosition) {
                if (!playerData.isOnLadder()) {
                    if (System.currentTimeMillis() - playerData.getLastTeleportTime() > 1000L) {
                        playerData.setLastTeleportTime(System.currentTimeMillis());
                        playerData.setTeleportTicks(50);
                    }
                }
                playerData.setLastPositionSentTime(System.currentTimeMillis());
            }
            if (packet instanceof PacketPlayOutEntityVelocity) {
                PacketHandlers.handleEntityVelocity((PacketPlayOutEntityVelocity) packet, playerData, player);
            }
            if (packet instanceof PacketPlayOutExplosion) {
                PacketHandlers.handleExplosion((PacketPlayOutExplosion) packet, playerData);
            }
            // Runs before super.write, so the pitch clamped in handlePosition is what the client
            // receives.
            if (packet instanceof PacketPlayOutPosition) {
                PacketHandlers.handlePosition((PacketPlayOutPosition) packet, playerData);
            }
        } catch (Exception e) {
        }
        // Sits outside the try, so a packet is forwarded even when its bookkeeping throws.
        super.write(context, message, promise);
    }

    @Override
    public void channelRead(ChannelHandlerContext context, Object message) throws Exception {
        try {
            PlayerData playerData = Demon.getInstance().getPlayerData(player);
            Packet packet = (Packet) message;
            if (packet instanceof PacketPlayInUseEntity) {
                PacketHandlers.handleUseEntity((PacketPlayInUseEntity) packet, playerData, player);
            } else if (packet instanceof PacketPlayInKeepAlive) {
                PacketHandlers.handleKeepAlive((PacketPlayInKeepAlive) packet, playerData);
            } else if (packet instanceof PacketPlayInCustomPayload) {
                PacketHandlers.handleCustomPayload((PacketPlayInCustomPayload) packet, playerData);
            } else if (packet instanceof PacketPlayInBlockDig) {
                PacketHandlers.handleBlockDig((PacketPlayInBlockDig) packet, playerData);
            } else if (packet instanceof PacketPlayInFlying) {
                PacketHandlers.handleFlying((PacketPlayInFlying) packet, playerData, player);
            } else if (packet instanceof PacketPlayInBlockPlace) {
                PacketHandlers.handleBlockPlace((PacketPlayInBlockPlace) packet, playerData);
            } else if (packet instanceof PacketPlayInClientCommand) {
                PacketHandlers.handleClientCommand((PacketPlayInClientCommand) packet, playerData);
            } else if (packet instanceof PacketPlayInCloseWindow) {
                PacketHandlers.handleCloseWindow((PacketPlayInCloseWindow) packet, playerData);
            }

            // the packet is dropped when any check rejects it
            AtomicBoolean cancel = new AtomicBoolean(false);
            // forEach consumes the whole stream, so every check's handlePacket runs even after one
            // has returned false.
            playerData.getPacketCheckInstances().stream().filter(check -> !check.handlePacket(player, packet)).forEach(check -> cancel.set(true));
            // Returning without calling super keeps the packet from reaching the server's own
            // packet handling.
            if (cancel.get()) return;
        } catch (Exception e) {

        }
        // An exception in dispatch or in a check skips the cancel test, and the packet is
        // forwarded.
        super.channelRead(context, message);
    }
}
