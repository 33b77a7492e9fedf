/* Stand-in de org.bukkit.inventory.meta.EnchantmentStorageMeta (API Bukkit 1.12) : la meta d'un livre enchanté. */
package org.bukkit.inventory.meta;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;

public class EnchantmentStorageMeta extends ItemMeta {
	private final Map<Enchantment, Integer> stockes = new LinkedHashMap<>();

	public boolean addStoredEnchant(Enchantment enchantement, int niveau, boolean sansLimite) {
		if (!sansLimite && niveau > nonNul(enchantement).getMaxLevel()) return false;
		// Returns true only for an enchantment not stored before, while Bukkit also returns true
		// when an existing level changes.
		return stockes.put(nonNul(enchantement), niveau) == null;
	}

	public boolean removeStoredEnchant(Enchantment enchantement) { return stockes.remove(enchantement) != null; }

	public Map<Enchantment, Integer> getStoredEnchants() { return new LinkedHashMap<>(stockes); }

	public boolean hasStoredEnchants() { return !stockes.isEmpty(); }

	@Override
	public Map<Enchantment, Integer> stockes() { return stockes; }

	@Override
	public void copier(ItemMeta source) {
		super.copier(source);
		stockes.putAll(source.stockes());
	}
}
