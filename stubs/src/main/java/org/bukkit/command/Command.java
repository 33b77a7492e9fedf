/* Stand-in de org.bukkit.command.Command (API Bukkit 1.12) : nom, alias et usage venus du plugin.yml. */
package org.bukkit.command;

import java.util.List;

public class Command {
	private final String nom;
	private final List<String> alias;
	private final String usage;

	public Command(String nom, List<String> alias, String usage) {
		this.nom = nom;
		this.alias = alias;
		this.usage = usage;
	}

	public String getName() { return nom; }

	public List<String> getAliases() { return alias; }

	public String getUsage() { return usage; }
}
