/* Stand-in de com.sk89q.worldguard.domains.DefaultDomain (WorldGuard 6) : des noms et des UUID de joueurs. */
package com.sk89q.worldguard.domains;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

import com.sk89q.worldguard.LocalPlayer;

public class DefaultDomain {
	private final Set<String> noms = new LinkedHashSet<>();
	private final Set<UUID> ids = new LinkedHashSet<>();

	public void addPlayer(String nom) { noms.add(nom); }

	public void addPlayer(LocalPlayer joueur) { ids.add(joueur.getUniqueId()); }

	public void removePlayer(LocalPlayer joueur) {
		ids.remove(joueur.getUniqueId());
		noms.removeIf(joueur.getName()::equalsIgnoreCase);
	}

	/**
	 * Only UUIDs and names are checked, names ignoring case. WorldGuard's DefaultDomain also
	 * matches a player through its groups and counts those groups in size; this stub keeps no
	 * groups.
	 */
	public boolean contains(LocalPlayer joueur) {
		return ids.contains(joueur.getUniqueId()) || noms.stream().anyMatch(joueur.getName()::equalsIgnoreCase);
	}

	public int size() { return noms.size() + ids.size(); }

	public Set<String> getPlayers() { return noms; }

	public Set<UUID> getUniqueIds() { return ids; }
}
