/* Stand-in de org.bukkit.block.Chest (API Bukkit 1.12) : l'inventaire vivant de 27 cases gardé avec le bloc. */
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

public class Chest extends Container {
	public Chest(Block bloc, Inventory inventaire) { super(bloc, inventaire); }
}
