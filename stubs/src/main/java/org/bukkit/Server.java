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
	/** Les joueurs en ligne, par nom en minuscules ; connus : tous ceux qui ont rejoint un jour, par UUID. */
	protected final Map<String, Player> joueurs = new LinkedHashMap<>();
	protected final Map<UUID, Player> connus = new LinkedHashMap<>();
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

	public OfflinePlayer[] getOfflinePlayers() { return connus.values().toArray(new OfflinePlayer[0]); }

	public OfflinePlayer getOfflinePlayer(UUID id) { return connus.get(id); }

	public void dire(String ligne) { dire(ligne, ligne); }

	/** Écrit la ligne sur la console, et la garde dans le journal en texte simple. */
	private void dire(String console, String texte) {
		System.out.println(console);
		journal.add(texte);
	}

	/** Un message reçu par un joueur (ou un bloc de commande), ligne par ligne : en couleur sur la console, sans les codes couleur au journal. */
	public void afficher(String qui, String message) {
		for (String ligne : message.split("\n")) dire("[" + qui + "] " + ansi(ligne), ChatColor.stripColor("[" + qui + "] " + ligne));
	}

	/** Les séquences ANSI des codes §0 à §f (une couleur chacun, qui remet le format à zéro comme en jeu), puis §k à §r (§k, illisible, est omis). */
	private static final String[] ANSI = { "0;30", "0;34", "0;32", "0;36", "0;31", "0;35", "0;33", "0;37", "0;90", "0;94", "0;92", "0;96", "0;91", "0;95", "0;93", "0;97", null, "1", "9", "4", "3", "0" };

	/** La ligne avec ses codes couleur en séquences ANSI, remise à zéro à la fin. */
	private static String ansi(String ligne) {
		StringBuilder sortie = new StringBuilder();
		for (int i = 0; i < ligne.length(); i++) {
			int code = ligne.charAt(i) == '\u00a7' && i + 1 < ligne.length() ? "0123456789abcdefklmnor".indexOf(Character.toLowerCase(ligne.charAt(i + 1))) : -1;
			if (code < 0) {
				sortie.append(ligne.charAt(i));
				continue;
			}
			if (ANSI[code] != null) sortie.append("\u001b[").append(ANSI[code]).append('m');
			i++;
		}
		return sortie.append("\u001b[0m").toString();
	}
}
