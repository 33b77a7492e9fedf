/* Stand-in de org.bukkit.event.Listener (API Bukkit 1.12). */
package org.bukkit.event;

public interface Listener {
}
