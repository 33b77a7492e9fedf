/* Stand-in de org.bukkit.command.CommandSender (API Bukkit 1.12). */
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);

	String getName();
}
