/* Stand-in du plugin WorldEdit (WorldEdit 6) : le serveur stand-in l'enregistre sous le nom "WorldEdit". */
package com.sk89q.worldedit.bukkit;

import org.bukkit.plugin.java.JavaPlugin;

public class WorldEditPlugin extends JavaPlugin {
}
