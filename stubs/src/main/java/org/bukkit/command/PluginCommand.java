/* Stand-in de org.bukkit.command.PluginCommand (API Bukkit 1.12) : sans exécuteur, la commande va au onCommand du plugin ; false envoie l'usage. */
package org.bukkit.command;

import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class PluginCommand extends Command {
	private final JavaPlugin plugin;
	private CommandExecutor executeur;

	public PluginCommand(String nom, List<String> alias, String usage, JavaPlugin plugin) {
		super(nom, alias, usage);
		this.plugin = plugin;
		this.executeur = plugin;
	}

	public void setExecutor(CommandExecutor executeur) { this.executeur = executeur == null ? plugin : executeur; }

	/**
	 * Skips Bukkit's enabled and permission checks, and lets executor exceptions through unwrapped
	 * rather than as a CommandException.
	 */
	public boolean execute(CommandSender sender, String label, String[] args) {
		boolean ok = executeur.onCommand(sender, this, label, args);
		if (!ok && !getUsage().isEmpty()) {
			for (String ligne : getUsage().replace("<command>", label).split("\n")) sender.sendMessage(ligne);
		}
		return ok;
	}
}
