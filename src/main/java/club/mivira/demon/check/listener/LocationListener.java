/*
 * Callback invoked with a player's current and previous Rotation values.
 */
package club.mivira.demon.check.listener;

import club.mivira.demon.geometry.Rotation;

import org.bukkit.entity.Player;

public interface LocationListener {

	void onLocationChange(Player player, Rotation current, Rotation previous);

}
