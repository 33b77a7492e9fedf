/* Stand-in de org.bukkit.event.player.PlayerJoinEvent (API Bukkit 1.12). */
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerJoinEvent extends PlayerEvent {
	/**
	 * There is no join message here, unlike in Bukkit's event.
	 */
	public PlayerJoinEvent(Player joueur) { super(joueur); }
}
