/* Stand-in de org.bukkit.block.Biome (API Bukkit 1.12) : une partie des biomes. */
package org.bukkit.block;

public enum Biome {
	OCEAN, PLAINS, DESERT, EXTREME_HILLS, FOREST, TAIGA, SWAMPLAND, RIVER, HELL, SKY, FROZEN_OCEAN, ICE_FLATS,
	MUSHROOM_ISLAND, BEACHES, JUNGLE, BIRCH_FOREST, ROOFED_FOREST, SAVANNA, MESA
}
