/* Stand-in de com.sk89q.worldguard.protection.regions.ProtectedCuboidRegion (WorldGuard 6) : les blocs de min à max inclus. */
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldedit.BlockVector;
import com.sk89q.worldedit.Vector;

public class ProtectedCuboidRegion extends ProtectedRegion {
	private final BlockVector min, max;

	public ProtectedCuboidRegion(String id, BlockVector min, BlockVector max) {
		super(id);
		// The corners are kept as given, so if min exceeds max on any axis, contains is false
		// everywhere. WorldGuard sorts the two points per axis first.
		this.min = min;
		this.max = max;
	}

	public boolean contains(Vector p) {
		return p.getX() >= min.getBlockX() && p.getX() < max.getBlockX() + 1
				&& p.getY() >= min.getBlockY() && p.getY() < max.getBlockY() + 1
				&& p.getZ() >= min.getBlockZ() && p.getZ() < max.getBlockZ() + 1;
	}
}
