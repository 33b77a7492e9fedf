/*
 * For a player with no arguments, records a Coffre at the player's location through
 * Coffre.setcibles. With arguments it does nothing and returns true. Any other sender gets a
 * console error and false.
 */
package fr.evneza.creative.cadeaux;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CMDcado implements CommandExecutor
{  
	public boolean onCommand(CommandSender sender, Command commande, String alias, String[] args)
	{
		Player joueur = null;
		if(sender instanceof Player)
		{
				joueur = (Player)sender;
				if(args.length < 1)
				{
					//fonction pour définir le centre du coffre
					Coffre.setcibles(joueur, new Coffre(joueur.getLocation()));
				}
		}
		else
		{
			Aff.ErreurConsole("commande IG uniquement");
			return false;
		}
		
		return true;
	}
	

	
}
