/* Stand-in de com.sk89q.worldguard.protection.ApplicableRegionSet (WorldGuard 6) : les régions qui contiennent un point. */
package com.sk89q.worldguard.protection;

import java.util.Iterator;
import java.util.List;

import com.sk89q.worldguard.protection.regions.ProtectedRegion;

public class ApplicableRegionSet implements Iterable<ProtectedRegion> {
	private final List<ProtectedRegion> regions;

	public ApplicableRegionSet(List<ProtectedRegion> regions) { this.regions = regions; }

	public Iterator<ProtectedRegion> iterator() { return regions.iterator(); }
}
