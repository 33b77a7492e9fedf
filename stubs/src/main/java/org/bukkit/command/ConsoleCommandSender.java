/* Stand-in de org.bukkit.command.ConsoleCommandSender (API Bukkit 1.12) : écrit sur la console, sans codes couleur. */
package org.bukkit.command;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

public class ConsoleCommandSender implements CommandSender {
	public void sendMessage(String message) { Bukkit.getServer().dire(ChatColor.stripColor(message)); }

	public String getName() { return "CONSOLE"; }
}
