/* Stand-in de org.bukkit.enchantments.Enchantment (API Bukkit 1.12) : le registre des enchantements (ceux de Minecraft 1.12 y sont), fermé tant que acceptingNew est faux. */
package org.bukkit.enchantments;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.inventory.ItemStack;

public abstract class Enchantment {
	private static final Map<String, Enchantment> parNom = new LinkedHashMap<>();
	private static boolean acceptingNew = false;

	public static final Enchantment DURABILITY = new EnchantmentWrapper(34, "DURABILITY", 3);
	public static final Enchantment DIG_SPEED = new EnchantmentWrapper(32, "DIG_SPEED", 5);
	public static final Enchantment LOOT_BONUS_BLOCKS = new EnchantmentWrapper(35, "LOOT_BONUS_BLOCKS", 3);
	public static final Enchantment SILK_TOUCH = new EnchantmentWrapper(33, "SILK_TOUCH", 1);
	public static final Enchantment MENDING = new EnchantmentWrapper(70, "MENDING", 1);
	public static final Enchantment VANISHING_CURSE = new EnchantmentWrapper(71, "VANISHING_CURSE", 1);
	public static final Enchantment BINDING_CURSE = new EnchantmentWrapper(10, "BINDING_CURSE", 1);

	/** Les autres enchantements de Minecraft 1.12 : NOM:id:niveau maximum. */
	static {
		for (String enchantement : ("PROTECTION_ENVIRONMENTAL:0:4 PROTECTION_FIRE:1:4 PROTECTION_FALL:2:4 PROTECTION_EXPLOSIONS:3:4 PROTECTION_PROJECTILE:4:4"
				+ " OXYGEN:5:3 WATER_WORKER:6:1 THORNS:7:3 DEPTH_STRIDER:8:3 FROST_WALKER:9:2 DAMAGE_ALL:16:5 DAMAGE_UNDEAD:17:5 DAMAGE_ARTHROPODS:18:5"
				+ " KNOCKBACK:19:2 FIRE_ASPECT:20:2 LOOT_BONUS_MOBS:21:3 SWEEPING_EDGE:22:3 ARROW_DAMAGE:48:5 ARROW_KNOCKBACK:49:2 ARROW_FIRE:50:1"
				+ " ARROW_INFINITE:51:1 LUCK:61:3 LURE:62:3").split(" ")) {
			String[] parties = enchantement.split(":");
			new EnchantmentWrapper(Integer.parseInt(parties[1]), parties[0], Integer.parseInt(parties[2]));
		}
	}

	/**
	 * The id argument is ignored, whereas Bukkit stores it and indexes enchantments by it.
	 */
	public Enchantment(int id) {}

	public abstract String getName();

	public abstract int getMaxLevel();

	public abstract int getStartLevel();

	public abstract EnchantmentTarget getItemTarget();

	public abstract boolean isTreasure();

	public abstract boolean isCursed();

	public abstract boolean conflictsWith(Enchantment autre);

	public abstract boolean canEnchantItem(ItemStack objet);

	/**
	 * Gives just the name, where Bukkit gives Enchantment[id, name].
	 */
	@Override
	public String toString() { return getName(); }

	public static Enchantment getByName(String nom) { return parNom.get(nom); }

	public static Enchantment[] values() { return parNom.values().toArray(new Enchantment[0]); }

	/**
	 * Only a name already taken is rejected here; Bukkit also rejects an id already taken, with
	 * the same message.
	 */
	public static void registerEnchantment(Enchantment enchantement) {
		if (parNom.containsKey(enchantement.getName())) throw new IllegalArgumentException("Cannot set already-set enchantment");
		if (!acceptingNew) throw new IllegalStateException("No longer accepting new enchantments (can only be done by the server implementation)");
		parNom.put(enchantement.getName(), enchantement);
	}

	static void vanille(Enchantment enchantement) { parNom.put(enchantement.getName(), enchantement); }
}
