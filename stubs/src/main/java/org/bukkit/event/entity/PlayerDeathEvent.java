/* Stand-in de org.bukkit.event.entity.PlayerDeathEvent (API Bukkit 1.12). */
package org.bukkit.event.entity;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

/**
 * Lacks Bukkit's keepInventory, keepLevel and death message.
 */
public class PlayerDeathEvent extends Event {
	private final Player joueur;
	private final List<ItemStack> drops;

	public PlayerDeathEvent(Player joueur, List<ItemStack> drops) {
		this.joueur = joueur;
		this.drops = drops;
	}

	public Player getEntity() { return joueur; }

	public List<ItemStack> getDrops() { return drops; }
}
