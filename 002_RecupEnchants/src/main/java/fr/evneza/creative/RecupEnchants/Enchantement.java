package fr.evneza.creative.RecupEnchants;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;

public class Enchantement {
	/** 
	 * Ajout enchantement
	 * @param Enchantement, niveau enchantement, l'item a enchanter
	 * @return l'item enchanté sinon null
	 */
	public static ItemStack add(Enchantment enc, int niveau, ItemStack item) {
		EnchantmentStorageMeta meta = (EnchantmentStorageMeta) item.getItemMeta();
		if (meta == null) return null;
		meta.addStoredEnchant(enc, niveau, true);
		item.setItemMeta(meta);
		return item;
	}
	
	/**
	 * vérification pour passer à l'action
	 * @param item (item cursor)
	 * @return boolean si l'item peut être recup
	 */
	public static Boolean verifItem(ItemStack item) {
		if (item == null || item.getType() == Material.AIR)
			return false;
		if (!item.hasItemMeta())
			return false;
		if (!item.getItemMeta().hasEnchants()) {
			EnchantmentStorageMeta meta = null;
			try {
				meta = (EnchantmentStorageMeta) item.getItemMeta();
			} catch (Exception e) {
				return false;
			}
			if (meta == null)
				return false;
		}
		return true;
	}
}
