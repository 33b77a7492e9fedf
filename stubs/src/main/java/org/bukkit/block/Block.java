/* Stand-in de org.bukkit.block.Block (API Bukkit 1.12) : une position d'un monde stand-in. */
package org.bukkit.block;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Blocks are compared by identity here, so two Block objects for the same position are not equal;
 * Bukkit's blocks compare equal by world and coordinates.
 */
public class Block {
	private final World monde;
	private final int x, y, z;
	private final String cle;

	public Block(World monde, int x, int y, int z) {
		this.monde = monde;
		this.x = x;
		this.y = y;
		this.z = z;
		this.cle = x + "," + y + "," + z;
	}

	public World getWorld() { return monde; }

	public Location getLocation() { return new Location(monde, x, y, z); }

	public Material getType() { return monde.type(cle); }

	public void setType(Material type) { monde.poser(cle, type); }

	public byte getData() { return monde.data(cle); }

	public void setData(byte data) { monde.setData(cle, data); }

	public Biome getBiome() { return monde.getBiome(x, z); }

	/**
	 * The power and light values are fixed: power 0, full sky light 15 and no block light,
	 * wherever the block is.
	 */
	public int getBlockPower() { return 0; }

	public byte getLightLevel() { return 15; }

	public byte getLightFromSky() { return 15; }

	public byte getLightFromBlocks() { return 0; }

	/** Le bloc lâche lui-même. */
	public Collection<ItemStack> getDrops() {
		// Any block other than air drops one item of its own type. Bukkit gives the game's drops
		// instead, for example cobblestone for stone.
		List<ItemStack> drops = new ArrayList<>();
		if (getType() != Material.AIR) drops.add(new ItemStack(getType(), 1));
		return drops;
	}

	public BlockState getState() {
		switch (getType()) {
			case CHEST:
			case TRAPPED_CHEST:
				return new Chest(this, (Inventory) monde.etats.computeIfAbsent(cle, c -> new Inventory(27)));
			case WHITE_SHULKER_BOX:
				return new ShulkerBox(this, (Inventory) monde.etats.computeIfAbsent(cle, c -> new Inventory(27)));
			case MOB_SPAWNER:
				return new CreatureSpawner(this, (EntityType) monde.etats.getOrDefault(cle, EntityType.PIG));
			// Any type not listed gets a plain BlockState, where Bukkit returns the matching
			// subclass, for example a Furnace or a Sign.
			default:
				return new BlockState(this);
		}
	}

	void garder(Object etat) { monde.etats.put(cle, etat); }
}
