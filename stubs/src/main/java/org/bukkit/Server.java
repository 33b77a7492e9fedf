/* Stand-in de org.bukkit.Server (API Bukkit 1.12) : mondes, joueurs, plugins, services et sortie console. */
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;

public class Server {
	protected final Map<String, World> mondes = new LinkedHashMap<>();
	protected final Map<String, Player> joueurs = new LinkedHashMap<>();
	private final PluginManager plugins = new PluginManager();
	private final ServicesManager services = new ServicesManager();
	private final ConsoleCommandSender console = new ConsoleCommandSender();
	/** Toutes les lignes écrites sur la console. */
	public final List<String> journal = new ArrayList<>();

	public ConsoleCommandSender getConsoleSender() { return console; }

	public PluginManager getPluginManager() { return plugins; }

	public ServicesManager getServicesManager() { return services; }

	public World getWorld(String nom) { return mondes.get(nom); }

	public Player getPlayer(String nom) { return joueurs.get(nom.toLowerCase()); }

	public Collection<? extends Player> getOnlinePlayers() { return new ArrayList<>(joueurs.values()); }

	public OfflinePlayer[] getOfflinePlayers() { return joueurs.values().toArray(new OfflinePlayer[0]); }

	public OfflinePlayer getOfflinePlayer(UUID id) {
		for (Player joueur : joueurs.values()) {
			if (joueur.getUniqueId().equals(id)) return joueur;
		}
		return null;
	}

	public void dire(String ligne) {
		System.out.println(ligne);
		journal.add(ligne);
	}

	/** Un message reçu par un joueur (ou un bloc de commande), ligne par ligne, sans les codes couleur. */
	public void afficher(String qui, String message) {
		for (String ligne : ChatColor.stripColor(message).split("\n")) dire("[" + qui + "] " + ligne);
	}
}
