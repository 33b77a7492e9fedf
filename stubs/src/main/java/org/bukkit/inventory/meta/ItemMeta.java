/* Stand-in de org.bukkit.inventory.meta.ItemMeta (API Bukkit 1.12) : enchantements et lore, rendus en copies. */
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.enchantments.Enchantment;

public class ItemMeta {
	protected final Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
	protected List<String> lore = null;

	protected static Enchantment nonNul(Enchantment enchantement) {
		if (enchantement == null) throw new IllegalArgumentException("Enchantment cannot be null");
		return enchantement;
	}

	public boolean hasEnchants() { return !enchants.isEmpty(); }

	public boolean hasEnchant(Enchantment enchantement) { return enchants.containsKey(nonNul(enchantement)); }

	public int getEnchantLevel(Enchantment enchantement) { return enchants.getOrDefault(nonNul(enchantement), 0); }

	public Map<Enchantment, Integer> getEnchants() { return new LinkedHashMap<>(enchants); }

	public boolean addEnchant(Enchantment enchantement, int niveau, boolean sansLimite) {
		// Only the maximum level is checked here, whereas Bukkit also rejects levels below the
		// start level, such as 0.
		if (!sansLimite && niveau > nonNul(enchantement).getMaxLevel()) return false;
		return !Objects.equals(enchants.put(nonNul(enchantement), niveau), niveau);
	}

	public boolean removeEnchant(Enchantment enchantement) { return enchants.remove(enchantement) != null; }

	public boolean hasLore() { return lore != null && !lore.isEmpty(); }

	public List<String> getLore() { return lore == null ? null : new ArrayList<>(lore); }

	public void setLore(List<String> lore) { this.lore = lore == null ? null : new ArrayList<>(lore); }

	public Map<Enchantment, Integer> stockes() { return Map.of(); }

	public boolean estVide() { return enchants.isEmpty() && !hasLore() && stockes().isEmpty(); }

	public void copier(ItemMeta source) {
		enchants.putAll(source.enchants);
		setLore(source.lore);
	}

	@Override
	public String toString() {
		return (enchants.isEmpty() ? "" : " " + enchants) + (stockes().isEmpty() ? "" : " livre" + stockes()) + (hasLore() ? " lore" + lore : "");
	}
}
