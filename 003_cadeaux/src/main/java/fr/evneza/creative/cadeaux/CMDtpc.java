/*
 * Teleports a player to their chest zone in the current world, read from the config under
 * nom.<world>.cibles.<uuid>, then plays a teleport sound. Only players can use it.
 */
package fr.evneza.creative.cadeaux;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class CMDtpc implements CommandExecutor
{
	
	private Player joueur = null;
	public boolean onCommand(CommandSender sender, Command commande, String alias, String[] args)
	{
		joueur = null;
		
		if ( !(sender instanceof Player) )
		{
			Aff.ErreurConsole("commande uniquement en jeu");
			return false;
		}
		
		joueur = ((Player) sender);
		FileConfiguration cfg = Coffre.getConfigCoffres();
		
		// Missing keys read as 0.0, so a Y below 1 is taken to mean no zone is stored.
		double X = cfg.getDouble("nom." + joueur.getWorld().getName() + ".cibles." + joueur.getUniqueId().toString() +".x");
		double Y = cfg.getDouble("nom." + joueur.getWorld().getName() + ".cibles." + joueur.getUniqueId().toString() +".y");
		double Z = cfg.getDouble("nom." + joueur.getWorld().getName() + ".cibles." + joueur.getUniqueId().toString() +".z");
		
		if(Y < 1)
		{
			Aff.erreurPlayer(joueur, "Vous n'avez pas de zone coffre dans ce monde");
			return true;
		}
		
		// Adding 0.5 centres the player on the block, and Y gets 1 added: stored 10, 64, -3
		// becomes 10.5, 65, -2.5.
		X = X + 0.5D;
		Z = Z + 0.5D;
		
        Location loc = new Location(joueur.getLocation().getWorld(), X, Y+1.0D, Z);
		joueur.teleport(loc);
		
    	// The sound constant may be missing on the running server's API; the teleport has already
    	// happened either way.
    	try {
    			joueur.playSound(loc, Sound.ENTITY_ENDERMEN_TELEPORT, 100.0F, 0.0F);
    	} catch (NoSuchFieldError e) {
    			Aff.ErreurConsole("erreur de son à la téléportation.");
    	}
		
		return true;
	}
	

	
}
