/* Stand-in de org.bukkit.event.player.PlayerEvent (API Bukkit 1.12). */
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public abstract class PlayerEvent extends Event {
	private final Player joueur;

	protected PlayerEvent(Player joueur) { this.joueur = joueur; }

	public Player getPlayer() { return joueur; }
}
