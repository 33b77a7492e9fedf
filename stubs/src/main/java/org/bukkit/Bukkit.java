/* Stand-in de org.bukkit.Bukkit (API Bukkit 1.12) : l'accès statique au serveur stand-in. */
package org.bukkit;

import java.util.Collection;
import java.util.UUID;

import org.bukkit.entity.Player;

public final class Bukkit {
	private static Server server;

	public static Server getServer() { return server; }

	/**
	 * Each call replaces the server, so tests can set a new one. Bukkit's setServer throws
	 * UnsupportedOperationException once a server is already set.
	 */
	public static void setServer(Server serveur) { server = serveur; }

	public static World getWorld(String nom) { return server.getWorld(nom); }

	public static Player getPlayer(String nom) { return server.getPlayer(nom); }

	public static OfflinePlayer getOfflinePlayer(UUID id) { return server.getOfflinePlayer(id); }

	public static Collection<? extends Player> getOnlinePlayers() { return server.getOnlinePlayers(); }
}
