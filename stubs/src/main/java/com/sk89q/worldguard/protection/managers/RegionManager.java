/* Stand-in de com.sk89q.worldguard.protection.managers.RegionManager (WorldGuard 6) : les régions d'un monde, gardées en mémoire tant que le serveur tourne. */
package com.sk89q.worldguard.protection.managers;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import com.sk89q.worldedit.Vector;
import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.managers.storage.StorageException;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import org.bukkit.Location;

public class RegionManager {
	private final Map<String, ProtectedRegion> regions = new LinkedHashMap<>();

	public void addRegion(ProtectedRegion region) { regions.put(region.getId(), region); }

	/**
	 * Lookup here is case-sensitive, unlike WorldGuard, whose region ids match regardless of case.
	 */
	public ProtectedRegion getRegion(String id) { return regions.get(id); }

	public void removeRegion(String id) { regions.remove(id); }

	public ApplicableRegionSet getApplicableRegions(Vector point) {
		List<ProtectedRegion> dedans = regions.values().stream().filter(r -> r.contains(point)).collect(Collectors.toList());
		return new ApplicableRegionSet(dedans);
	}

	public ApplicableRegionSet getApplicableRegions(Location position) {
		return getApplicableRegions(new Vector(position.getX(), position.getY(), position.getZ()));
	}

	public int getRegionCountOfPlayer(LocalPlayer joueur) {
		return (int) regions.values().stream().filter(r -> r.getOwners().contains(joueur)).count();
	}

	/**
	 * Does nothing in this stub, while WorldGuard writes the regions to its storage.
	 */
	public void save() throws StorageException {}

	public void saveChanges() throws StorageException {}
}
