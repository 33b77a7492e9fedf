/* Stand-in de org.bukkit.OfflinePlayer (API Bukkit 1.12). */
package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Player;

public interface OfflinePlayer {
	String getName();

	UUID getUniqueId();

	boolean isOnline();

	Player getPlayer();
}
