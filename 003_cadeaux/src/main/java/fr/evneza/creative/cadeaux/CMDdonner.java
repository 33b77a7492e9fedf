/*
 * Moves the item in the sender's hand into the gift chest of a named player, who may be offline.
 * The name is matched case-insensitively against the server's offline players. The hand is emptied
 * before Coffre.donner is called and refilled if that call returns false, then the sender and any
 * online recipient get messages.
 */
package fr.evneza.creative.cadeaux;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CMDdonner implements CommandExecutor
{
	
	
	public boolean onCommand(CommandSender sender, Command commande, String alias, String[] args)
	{
		Player joueur = null;
		if(sender instanceof Player)
		{
				joueur = (Player)sender;
				if(args.length < 1)
				{
					Aff.erreurPlayer(joueur, "heu, donner à qui?");
					return false;
				}
				
				// jrcible is only used for messages and is null when the target is not online.
				Player jrcible = Bukkit.getPlayer(args[0]);
				OfflinePlayer joueurCible = null;
				
				OfflinePlayer[] jrs = Bukkit.getServer().getOfflinePlayers();
				
				// joueurCible holds the last array entry even when nothing matched, so ok is what
				// confirms a real match.
				boolean ok = false;
				for(int i = 0, maxi = jrs.length; i < maxi; i++)
				{
					joueurCible = jrs[i];

					if(joueurCible.getName().equalsIgnoreCase(args[0]))
					{
						ok = true;
						break;
					}
				}
				
				if(joueurCible != null && ok)
				{
					ItemStack objet = joueur.getItemInHand();
										
					if(objet.getType().name() == "AIR")
					{
						Aff.erreurPlayer(joueur, "Si tu veux donner de l'air à la personne, laisse la juste en paix. mais pas besoin de lui en donner dans son coffre cadeau xD");
						return true;
					}
					
					//enléve du joueur le cadeux
					joueur.setItemInHand( new ItemStack(Material.AIR) );
					
					if( !Coffre.donner(objet, joueurCible, joueur.getWorld(), joueur) )
					{
						Aff.infoPlayer(joueur, "L'objet en main n'as pas été donner.");
						joueur.setItemInHand(objet);
						return true;
					}
					
					// Three message cases: the target is the sender, the target is online and both
					// are told, or the target is offline and only the sender is told, using the
					// typed name.
					if(jrcible != null && jrcible.getUniqueId() == joueur.getUniqueId())
					{
						Aff.reussiePlayer(jrcible, "ton objet est maintenant dans ton coffre cadeau");
					}
					else if(jrcible != null)
					{
						Aff.reussiePlayer(jrcible, "tu as eu un cadeau de la part de la personne nommée: "+joueur.getName());
						Aff.reussiePlayer(joueur, "Ton objet en main viens d'être donner dans le coffre cadeau de "+jrcible.getName());
					}
					else
					{
						Aff.reussiePlayer(joueur, "Ton objet en main viens d'être donner dans le coffre cadeau de "+args[0]);
					}
				}
				else
				{
					Aff.erreurPlayer(joueur, "ce pseudo n'est pas reconnue");
					return false;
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
