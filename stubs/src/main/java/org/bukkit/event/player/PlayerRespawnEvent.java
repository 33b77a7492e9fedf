/* Stand-in de org.bukkit.event.player.PlayerRespawnEvent (API Bukkit 1.12). */
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerRespawnEvent extends PlayerEvent {
	/**
	 * There is no respawn location to read or set here, unlike in Bukkit's event.
	 */
	public PlayerRespawnEvent(Player joueur) { super(joueur); }
}
