/* Stand-in de org.bukkit.World (API Bukkit 1.12) : une graine, les blocs posés (AIR ailleurs), leur data, leurs états et un biome par colonne. */
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

public class World {
	private final String nom;
	private final long graine;
	private final Map<String, Material> blocs = new HashMap<>();
	private final Map<String, Byte> datas = new HashMap<>();
	private final Map<String, Biome> biomes = new HashMap<>();
	/** Ce que gardent certains blocs : l'inventaire d'un coffre, le mob d'un spawner. */
	public final Map<String, Object> etats = new HashMap<>();

	public World(String nom, long graine) {
		this.nom = nom;
		this.graine = graine;
	}

	public String getName() { return nom; }

	public long getSeed() { return graine; }

	public Block getBlockAt(int x, int y, int z) { return new Block(this, x, y, z); }

	public Material type(String cle) { return blocs.getOrDefault(cle, Material.AIR); }

	public void poser(String cle, Material type) {
		blocs.put(cle, type);
		datas.remove(cle);
		etats.remove(cle);
	}

	public byte data(String cle) { return datas.getOrDefault(cle, (byte) 0); }

	public void setData(String cle, byte data) { datas.put(cle, data); }

	public Biome getBiome(int x, int z) { return biomes.getOrDefault(x + "," + z, Biome.PLAINS); }

	public void setBiome(int x, int z, Biome biome) { biomes.put(x + "," + z, biome); }

	public void dropItemNaturally(Location position, ItemStack objet) {
		Bukkit.getServer().dire("objet lache en " + position.getBlockX() + " " + position.getBlockY() + " " + position.getBlockZ() + " : " + objet);
	}
}
