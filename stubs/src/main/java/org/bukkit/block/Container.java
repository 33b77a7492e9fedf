/* Stand-in de org.bukkit.block.Container (API Bukkit 1.12) : un bloc qui garde un inventaire vivant (coffre, boîte de shulker). */
package org.bukkit.block;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public abstract class Container extends BlockState implements InventoryHolder {
	private final Inventory inventaire;

	protected Container(Block bloc, Inventory inventaire) {
		super(bloc);
		this.inventaire = inventaire;
	}

	public Inventory getInventory() { return inventaire; }
}
