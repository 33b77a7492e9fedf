/*
 * Runs a command whose first argument picks an action and whose second is a name passed on to
 * Coffre, with an optional numeric third argument. "donner" needs a player sender, "distribuer"
 * needs a command block, and "source" records a new Coffre at the player's location through
 * Coffre.setsources. The two sender fields are rewritten on every call, so they only describe the
 * current invocation.
 */
package fr.evneza.creative.cadeaux;

import org.bukkit.command.BlockCommandSender;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CMDcadeau implements CommandExecutor
{
	private Player joueur = null;
	private BlockCommandSender commandBlock = null;
	public boolean onCommand(CommandSender sender, Command commande, String alias, String[] args)
	{
		// Both fields are cleared first so a sender from an earlier call never carries over; after
		// the checks below, the console leaves both null.
		joueur = null;
		commandBlock = null;
		
		if ( sender instanceof Player )
    	{
			joueur = ((Player) sender);
    	}
		if ( sender instanceof BlockCommandSender )
    	{
			commandBlock  = ((BlockCommandSender) sender);
    	}
		// Returning false makes Bukkit show the command's usage text.
		if (args.length < 2)
		{
			return false;
		}
		
		
		// "5" as third argument gives chiffre 5 and hasard true; "abc" keeps 1 and false.
		int chiffre = 1;
		Boolean hasard = false;
		if(args.length > 2)
		{
			try{
				chiffre = Integer.parseInt(args[2]);
				hasard = true;
			}catch(NumberFormatException e)
			{
				chiffre = 1;
			}
		}
		
		
		// An unknown action matches no case and still returns true.
		switch(args[0])
		{
			case "donner":
				
				if(joueur == null)
				{
					Aff.ErreurConsole("commande uniquement IG");
					return false;
				}
				else
				{
					Coffre.distribuer(joueur.getName(), joueur.getWorld(), args[1], chiffre, hasard);
				}
				
				break;
			case "distribuer":
				
				if(commandBlock == null)
				{
					Aff.ErreurConsole("commande uniquement dans un block de commande");
					if(joueur != null)
						Aff.erreurPlayer(joueur, "met cette commande dans un block de commande, ou utilise 'donner' a la place de 'distribuer'");
					
					return false;
				}
				else
				{
					Coffre.distribuer(commandBlock, args[1], chiffre, hasard);
				}
				
				break;
			case "source":
				
				if(joueur == null)
				{
					Aff.ErreurConsole("commande uniquement IG");
					return false;
				}
				else
				{	
					Coffre.setsources(joueur, new Coffre(joueur.getLocation()), args[1]);
				}
				
				break;
				
				
		}
	
		return true;
	}
	
}
