package club.mivira.demon.check.listener;

import net.minecraft.server.v1_8_R3.Packet;

import org.bukkit.entity.Player;

public interface PacketListener {

	/**
	 * Handles a packet
	 * 
	 * @param player the player who sent the packet
	 * @param packet the packet sent
	 */
	boolean handlePacket(Player player, Packet packet);

}
