/* Stand-in de org.bukkit.event.block.BlockEvent (API Bukkit 1.12), annulable ici pour ses deux sous-classes. */
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public abstract class BlockEvent extends Event {
	protected final Block block;
	private final Player joueur;
	private boolean annule = false;

	protected BlockEvent(Block block, Player joueur) {
		this.block = block;
		this.joueur = joueur;
	}

	public Block getBlock() { return block; }

	public Player getPlayer() { return joueur; }

	public boolean isCancelled() { return annule; }

	public void setCancelled(boolean annule) { this.annule = annule; }
}
