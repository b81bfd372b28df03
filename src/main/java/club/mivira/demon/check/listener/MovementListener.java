/*
 * Callback taking a player's destination Location first, then its origin.
 */
package club.mivira.demon.check.listener;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public interface MovementListener {

	void check(Player player, Location to, Location from);

}
