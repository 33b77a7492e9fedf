/* Stand-in de org.bukkit.plugin.java.JavaPlugin (API Bukkit 1.12) : dossier ./plugins/<nom>/, config.yml et commandes du plugin.yml. */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin, CommandExecutor {
	private Server serveur;
	private String nom;
	private ClassLoader chargeur;
	private File dossier;
	private FileConfiguration config = null;
	private final Map<String, PluginCommand> commandes = new LinkedHashMap<>();

	/** Fait par le serveur au chargement, d'après le plugin.yml. */
	@SuppressWarnings("unchecked")
	public final void init(Server serveur, String nom, ClassLoader chargeur, Map<String, Map<String, Object>> cmds) {
		this.serveur = serveur;
		this.nom = nom;
		this.chargeur = chargeur;
		this.dossier = new File("plugins", nom);
		if (cmds == null) return;
		cmds.forEach((cmd, desc) -> {
			Map<String, Object> d = desc == null ? Map.of() : desc;
			Object alias = d.getOrDefault("aliases", List.of());
			commandes.put(cmd.toLowerCase(), new PluginCommand(cmd, alias instanceof List ? (List<String>) alias : List.of(alias.toString()),
					String.valueOf(d.getOrDefault("usage", "")), this));
		});
	}

	public String getName() { return nom; }

	public Server getServer() { return serveur; }

	public PluginCommand getCommand(String nom) { return commandes.get(nom.toLowerCase()); }

	/** La commande de ce plugin qui porte ce nom ou cet alias. */
	public PluginCommand trouverCommande(String label) {
		for (PluginCommand commande : commandes.values()) {
			if (commande.getName().equalsIgnoreCase(label) || commande.getAliases().stream().anyMatch(label::equalsIgnoreCase)) return commande;
		}
		return null;
	}

	public FileConfiguration getConfig() {
		if (config == null) reloadConfig();
		return config;
	}

	/**
	 * The jar's config.yml is not set as defaults, unlike Bukkit, so keys missing from the file
	 * read as null or the caller's default.
	 */
	public void reloadConfig() { config = YamlConfiguration.loadConfiguration(new File(dossier, "config.yml")); }

	public void saveDefaultConfig() {
		File fichier = new File(dossier, "config.yml");
		if (fichier.exists()) return;
		dossier.mkdirs();
		// A missing resource fails here with a NullPointerException from Files.copy, and write
		// errors are thrown, whereas Bukkit throws an IllegalArgumentException for the former and
		// only logs the latter.
		try (InputStream ressource = chargeur.getResourceAsStream("config.yml")) {
			Files.copy(ressource, fichier.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void onEnable() {}

	public void onDisable() {}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }
}
