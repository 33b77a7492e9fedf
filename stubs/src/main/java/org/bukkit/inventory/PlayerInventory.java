/* Stand-in de org.bukkit.inventory.PlayerInventory (API Bukkit 1.12) : 36 cases de stockage (main = case 0), armure, main gauche (case 40). */
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory extends Inventory {
	/**
	 * The main hand is always slot 0, whereas Bukkit uses the selected hotbar slot.
	 */
	private static final int MAIN = 0, GAUCHE = 40;

	public PlayerInventory() { super(41, 36); }

	/** Une main vide rend une pile d'AIR, gardée dans la case. */
	private ItemStack main(int index) {
		if (cases[index] == null) cases[index] = new ItemStack(Material.AIR, 0);
		return cases[index];
	}

	public ItemStack getItemInMainHand() { return main(MAIN); }

	public ItemStack getItemInOffHand() { return main(GAUCHE); }

	public void setItemInMainHand(ItemStack objet) { setItem(MAIN, objet); }

	public void setItemInOffHand(ItemStack objet) { setItem(GAUCHE, objet); }

	public void setItemInHand(ItemStack objet) { setItem(MAIN, objet); }
}
