/* Stand-in du plugin WorldGuard (WorldGuard 6) : un RegionManager par monde ; le serveur stand-in l'enregistre sous le nom "WorldGuard". */
package com.sk89q.worldguard.bukkit;

import java.util.HashMap;
import java.util.Map;

import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.protection.managers.RegionManager;

import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class WorldGuardPlugin extends JavaPlugin {
	private final Map<String, RegionManager> managers = new HashMap<>();

	/**
	 * Never null here; WorldGuard gives null where regions are disabled.
	 */
	public RegionManager getRegionManager(World monde) { return managers.computeIfAbsent(monde.getName(), m -> new RegionManager()); }

	public LocalPlayer wrapPlayer(Player joueur) { return wrapOfflinePlayer(joueur); }

	public LocalPlayer wrapOfflinePlayer(OfflinePlayer joueur) { return new LocalPlayer(joueur.getName(), joueur.getUniqueId()); }
}
