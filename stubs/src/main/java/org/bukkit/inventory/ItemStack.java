/* Stand-in de org.bukkit.inventory.ItemStack (API Bukkit 1.12) : la meta est rendue et gardée en copie. */
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.MaterialData;

public class ItemStack {
	private Material type;
	private int amount;
	private short durability;
	private ItemMeta meta = null;

	public ItemStack(Material type) { this(type, 1); }

	public ItemStack(Material type, int amount) { this(type, amount, (short) 0); }

	public ItemStack(Material type, int amount, short damage) {
		this.type = type;
		this.amount = amount;
		this.durability = damage;
	}

	public Material getType() { return type; }

	public void setType(Material type) { this.type = type; }

	public int getAmount() { return amount; }

	public void setAmount(int amount) { this.amount = amount; }

	public short getDurability() { return durability; }

	public void setDurability(short durability) { this.durability = durability; }

	public int getMaxStackSize() { return type.getMaxStackSize(); }

	/**
	 * Always a plain MaterialData, where Bukkit builds the material's own data class, such as
	 * Wool.
	 */
	public MaterialData getData() { return new MaterialData(type, (byte) durability); }

	/** Une copie ; null pour AIR ; celle d'un livre enchanté est une EnchantmentStorageMeta. */
	public ItemMeta getItemMeta() {
		if (type == Material.AIR) return null;
		ItemMeta copie = type == Material.ENCHANTED_BOOK ? new EnchantmentStorageMeta() : new ItemMeta();
		if (meta != null) copie.copier(meta);
		return copie;
	}

	/** Gardée dans une EnchantmentStorageMeta, qui tient tout ; getItemMeta rend la classe du type. */
	public boolean setItemMeta(ItemMeta meta) {
		// Always returns true, whereas Bukkit returns false and leaves the stack unchanged when
		// the meta does not fit the item's type.
		this.meta = meta == null ? null : new EnchantmentStorageMeta();
		if (meta != null) this.meta.copier(meta);
		return true;
	}

	public boolean hasItemMeta() { return meta != null && !meta.estVide(); }

	public void addUnsafeEnchantment(Enchantment enchantement, int niveau) {
		ItemMeta copie = getItemMeta();
		if (copie == null) return;
		copie.addEnchant(enchantement, niveau, true);
		setItemMeta(copie);
	}

	public int getEnchantmentLevel(Enchantment enchantement) { return meta == null ? 0 : meta.getEnchantLevel(enchantement); }

	public boolean containsEnchantment(Enchantment enchantement) { return meta != null && meta.hasEnchant(enchantement); }

	public boolean isSimilar(ItemStack autre) {
		return autre != null && type == autre.type && durability == autre.durability
				&& Objects.toString(meta, "").equals(Objects.toString(autre.meta, ""));
	}

	@Override
	public ItemStack clone() {
		ItemStack copie = new ItemStack(type, amount, durability);
		copie.setItemMeta(meta);
		return copie;
	}

	/**
	 * Type, " x" and amount run together with the meta, unlike Bukkit's ItemStack{TYPE x amount,
	 * meta} form.
	 */
	@Override
	public String toString() { return type + " x" + amount + Objects.toString(meta, ""); }
}
