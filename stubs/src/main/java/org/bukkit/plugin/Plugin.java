/* Stand-in de org.bukkit.plugin.Plugin (API Bukkit 1.12). */
package org.bukkit.plugin;

public interface Plugin {
	String getName();
}
