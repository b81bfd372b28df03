/*
 * A HashSet of block positions holding the PlayerData given at construction.
 */
package club.mivira.demon.player2;

import java.util.HashSet;

import net.minecraft.server.v1_8_R3.BlockPosition;

class PositionSet extends HashSet<BlockPosition> {
	final PlayerData playerData;

	PositionSet(PlayerData data) { playerData = data;}
}
