/* Stand-in de org.bukkit.Sound (API Bukkit 1.12) : le son que les plugins jouent. */
package org.bukkit;

public enum Sound { ENTITY_ENDERMEN_TELEPORT }
