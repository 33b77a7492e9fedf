/* Stand-in de org.bukkit.event.EventPriority (API Bukkit 1.12) : l'ordre d'appel des écouteurs. */
package org.bukkit.event;

public enum EventPriority { LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR }
