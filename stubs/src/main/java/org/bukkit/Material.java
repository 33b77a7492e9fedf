/* Stand-in de org.bukkit.Material (API Bukkit 1.12) : une partie des matériaux, avec leur taille de pile. */
package org.bukkit;

public enum Material {
	/**
	 * Only part of Bukkit's materials is declared, so code that walks values(), such as the
	 * exclude list built in CadeauxTest, sees this shorter list.
	 */
	AIR, STONE, GRASS, DIRT, COBBLESTONE, WOOD, BEDROCK, WATER, LAVA, SAND, GRAVEL, GOLD_ORE, IRON_ORE, COAL_ORE,
	LOG, GLASS, LAPIS_ORE, LAPIS_BLOCK, OBSIDIAN, TORCH, FIRE, MOB_SPAWNER, CHEST, DIAMOND_ORE, DIAMOND_BLOCK,
	REDSTONE_ORE, TRAPPED_CHEST, COMMAND, COAL, DIAMOND, IRON_INGOT, GOLD_INGOT, REDSTONE, EMERALD, APPLE, BREAD,
	BOOK, BOOK_AND_QUILL(1), ENCHANTED_BOOK(1), ENDER_PEARL(16), SNOW_BALL(16), EGG(16), BUCKET(16),
	DIAMOND_PICKAXE(1), DIAMOND_SWORD(1), DIAMOND_SPADE(1), IRON_PICKAXE(1), IRON_SWORD(1), BOW(1), WHITE_SHULKER_BOX(1);

	private final int pile;

	Material() { this(64); }

	Material(int pile) { this.pile = pile; }

	public int getMaxStackSize() { return pile; }

	public static Material getMaterial(String nom) {
		for (Material m : values()) {
			if (m.name().equals(nom)) return m;
		}
		return null;
	}
}
