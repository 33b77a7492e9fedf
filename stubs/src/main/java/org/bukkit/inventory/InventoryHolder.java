/* Stand-in de org.bukkit.inventory.InventoryHolder (API Bukkit 1.12) : ce qui garde un inventaire (coffre, boîte de shulker). */
package org.bukkit.inventory;

public interface InventoryHolder {
	Inventory getInventory();
}
