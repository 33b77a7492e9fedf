/* Stand-in de org.bukkit.enchantments.EnchantmentWrapper (API Bukkit 1.12) : les enchantements du jeu, nom et niveau maximum de 1.12. */
package org.bukkit.enchantments;

import org.bukkit.inventory.ItemStack;

public class EnchantmentWrapper extends Enchantment {
	private final String nom;
	private final int max;

	EnchantmentWrapper(int id, String nom, int max) {
		super(id);
		this.nom = nom;
		this.max = max;
		vanille(this);
	}

	public String getName() { return nom; }

	public int getMaxLevel() { return max; }

	public int getStartLevel() { return 1; }

	public EnchantmentTarget getItemTarget() { return EnchantmentTarget.ALL; }

	/**
	 * Fixed false here, though the game treats mending, frost walker and both curses as treasure.
	 */
	public boolean isTreasure() { return false; }

	public boolean isCursed() { return nom.endsWith("_CURSE"); }

	public boolean conflictsWith(Enchantment autre) { return false; }

	public boolean canEnchantItem(ItemStack objet) { return true; }
}
