/* Stand-in de org.bukkit.GameMode (API Bukkit 1.12). */
package org.bukkit;

public enum GameMode { SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR }
