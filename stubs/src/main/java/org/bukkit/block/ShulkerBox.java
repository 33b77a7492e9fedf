/* Stand-in de org.bukkit.block.ShulkerBox (API Bukkit 1.12) : l'inventaire vivant de 27 cases gardé avec le bloc. */
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

public class ShulkerBox extends Container {
	public ShulkerBox(Block bloc, Inventory inventaire) { super(bloc, inventaire); }
}
