/* Stand-in de org.bukkit.command.CommandExecutor (API Bukkit 1.12). */
package org.bukkit.command;

public interface CommandExecutor {
	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
