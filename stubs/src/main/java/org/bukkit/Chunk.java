/* Stand-in de org.bukkit.Chunk (API Bukkit 1.12) : 16x16 colonnes. */
package org.bukkit;

public class Chunk {
	private final World monde;
	private final int x, z;

	public Chunk(World monde, int x, int z) {
		this.monde = monde;
		this.x = x;
		this.z = z;
	}

	public int getX() { return x; }

	public int getZ() { return z; }

	public World getWorld() { return monde; }
}
