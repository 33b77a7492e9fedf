/*
 * Formats plugin messages and sends them to a player or, when the player is null, to the server
 * console, with a colored "[Cadeaux]" prefix on each line. Info, error and success text sent to a
 * player first has its %key; placeholders replaced from the shared param map that SetParam fills.
 * Help text is sent as given.
 */
package fr.evneza.creative.cadeaux;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Aff
{
	/**
	 * Insertion-ordered, so placeholders are replaced in the order their keys were first set.
	 */
	public static Map<String, String> param = new LinkedHashMap<String, String>();
	
	public static void infoPlayer(Player joueur, String message)
	{
		if(joueur != null)
		{
			joueur.sendMessage( formatMsg(ChatColor.GOLD + array_text(message)) );
		}
		else
		{
			InfoConsole(message);
		}
	}
	public static void erreurPlayer(Player joueur, String message)
	{
		if(joueur != null)
		{
			joueur.sendMessage( formatMsg(ChatColor.RED + array_text(message)) );
		}
		else
		{
			ErreurConsole(message);
		}
	}
	public static void reussiePlayer(Player joueur, String message)
	{
		message = ChatColor.GREEN + array_text(message);
		
		if(joueur != null)
		{
			joueur.sendMessage( formatMsg(message) );
		}
		else
		{
			InfoConsole(ChatColor.YELLOW + message);
		}

	}
	public static void aidePlayer(Player joueur, String message)
	{
		if(joueur != null)
		{
			joueur.sendMessage( ChatColor.YELLOW + message );
		}
		else
		{
			InfoConsole(ChatColor.YELLOW + message);
		}
	}
	

	private static void DitConsole(String message)
	{
		Bukkit.getServer().getConsoleSender().sendMessage(FormatLog(message));
	}
	public static void InfoConsole(String message)
	{
		DitConsole("[Info] "+message);	
	}
	public static void AlertConsole(String message)
	{
		DitConsole("[Alert] "+message);	
	}
	public static void ErreurConsole(String message)
	{
		DitConsole("[Erreur] "+message);	
	}
	public static String FormatLog(String message)
	{
		return formatMsg(message);
	} 
	public static String formatMsg(String message)
	{
		return ChatColor.AQUA+"[Cadeaux] " + ChatColor.GOLD + message;
	}
	
	public static boolean SetParam(String nom, String valeur)
	{
		param.put(nom, valeur);
		// put overwrites any earlier value for the same key, and the result is always true.
		return true;
	}
	
	
	
	//remplace %tag; par les valeurs
	public static String array_text(String txt)
	{
		// A null text yields an empty string, so callers still send a prefixed line.
		if(txt == null)
			return "";
		
		for (Map.Entry<String, String> entry : param.entrySet()) {
			String cle = entry.getKey();
			String valeur = entry.getValue();
			
			// LinkedHashMap accepts null keys and values, so such entries are logged and skipped.
			if(cle == null || valeur == null)
			{
				if(cle == null)
					ErreurConsole("la clé est null, text: '" + txt + "'");
				
				if(valeur == null)
					ErreurConsole("la valeur est null, text: '" + txt + "'");
			}
			else
			{
				try {
					// The key is matched literally, and $ or \ in the value stay literal. For
					// example, value "A$1" turns "%nom;" into "A$1". A value holding another %key;
					// may be replaced by a later entry.
					txt = txt.replaceAll(Pattern.quote("%"+cle+";"), Matcher.quoteReplacement(valeur));
				} catch (IllegalArgumentException e) {
					ErreurConsole("Exeption: IllegalArgumentException, text: '" + txt + "', cle: '" + cle + "', valeur: '" + valeur + "' info: "+ e.getMessage());
				}
			}
		}
		
		return txt;
	}
}
