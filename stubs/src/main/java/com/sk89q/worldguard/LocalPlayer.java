/* Stand-in de com.sk89q.worldguard.LocalPlayer (WorldGuard 6) : le nom et l'UUID d'un joueur. */
package com.sk89q.worldguard;

import java.util.UUID;

public class LocalPlayer {
	private final String nom;
	private final UUID id;

	public LocalPlayer(String nom, UUID id) {
		this.nom = nom;
		this.id = id;
	}

	public String getName() { return nom; }

	public UUID getUniqueId() { return id; }
}
