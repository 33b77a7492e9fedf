/* Stand-in de org.bukkit.Location (API Bukkit 1.12). */
package org.bukkit;

import org.bukkit.block.Block;

public class Location {
	private final World monde;
	private final double x, y, z;

	public Location(World monde, double x, double y, double z) {
		this.monde = monde;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() { return monde; }

	public double getX() { return x; }

	public double getY() { return y; }

	public double getZ() { return z; }

	public int getBlockX() { return (int) Math.floor(x); }

	public int getBlockY() { return (int) Math.floor(y); }

	public int getBlockZ() { return (int) Math.floor(z); }

	public Block getBlock() { return monde.getBlockAt(getBlockX(), getBlockY(), getBlockZ()); }

	public Chunk getChunk() { return new Chunk(monde, getBlockX() >> 4, getBlockZ() >> 4); }

	/**
	 * Gives the world name and coordinates separated by spaces, unlike Bukkit's
	 * Location{world=...,x=...} form.
	 */
	@Override
	public String toString() { return monde.getName() + " " + x + " " + y + " " + z; }
}
