/*
 * Formats and sends the plugin's chat and console messages, each prefixed with an aqua
 * "[AchaChunk]" tag and colored by message kind. Player messages other than help go through
 * array_text, which replaces "%key;" placeholders with values from the shared param map. Console
 * output keeps placeholders as written. load must run before getAC returns the plugin.
 * convertNatureTerrainEnCarte renders one colored map cell per terrain nature.
 */
package fr.evneza.creative.AchaChunk;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Aff {
	
	/**
	 * Shared placeholder table read by array_text in insertion order, so a value can hold a later
	 * key's placeholder: with a→"%b;" then b→"x", "%a;" becomes "%b;" and then "x".
	 */
	public static Map<String,String> param = new LinkedHashMap<String,String>() ;

	private static AC plugin;
	
	public static void load(AC plg) {
		plugin = plg;
	}
	
	public static AC getAC() {return plugin;}

	/**
	 * Le debug
	 * @param joueur
	 * @param message
	 */
	public static void debugPlayer(Player joueur,String message) {
		// The console always gets the raw message in debug mode, while only an online op also
		// receives the substituted chat copy.
		if (AC.debug) {
			InfoConsole(message);
			if (joueur!=null) {
				if (joueur.isOp()) {
					joueur.sendMessage(formatMsg(ChatColor.AQUA + array_text(message)));
				}
			}
		}
	}
	
	public static void infoPlayer(Player joueur,String message) {
		joueur.sendMessage(formatMsg(ChatColor.GOLD + array_text(message)));
	}
	
	public static void erreurPlayer(Player joueur,String message) {
		joueur.sendMessage(formatMsg(ChatColor.RED + array_text(message)));
	}
	
	public static void reussiePlayer(Player joueur,String message) {
		joueur.sendMessage(formatMsg(ChatColor.GREEN + array_text(message)));
	}
	
	public static void aidePlayer(Player joueur,String message) {
		// Help lines skip both the "[AchaChunk]" prefix and placeholder substitution.
		joueur.sendMessage(ChatColor.YELLOW + message);
	}
	
	public static String formatMsg (String message) {
		// The gold code after the tag only applies when the caller's message carries no color of
		// its own.
		return ChatColor.AQUA + "[AchaChunk] " + ChatColor.GOLD + message;
	}
	
	private static void DitConsole(String message) {
		Bukkit.getServer().getConsoleSender().sendMessage(FormatLog(message));
	}
	
	public static void InfoConsole(String message) {
		DitConsole("[Info] " + message);
	}
	
	public static void AlertConsole(String message) {
		DitConsole("[Alert] " + message);
	}
	public static void ErreurConsole(String message) {
		DitConsole("[Erreur] " + message);
	}

	/**
	 * Console lines reuse the chat prefix, giving for example "[AchaChunk] [Info] text".
	 */
	public static String FormatLog(String message) {
		return Aff.formatMsg(message);
	}

	/**
	 * analyse le texte pour remplacer les variables stockées (%cle;)
	 * @param txt LE text a analisé 
	 * @return le texte avec les variables remplacées
	 */
	public static String array_text(String txt) {
		// A null text yields an empty string, so senders never pass null on.
		if(txt==null) {return "";}
		for (Map.Entry<String,String> ensemble : Aff.param.entrySet() ) {
			String cle = ensemble.getKey();
			String valeur = ensemble.getValue();
			
			if ( cle!=null && valeur !=null) {
				cle = "%" + cle + ";";
				try {
					// Quoting makes both key and value literal, so a value such as "5$" inserts
					// "5$" instead of being read as a group reference.
					txt = txt.replaceAll(Pattern.quote(cle), Matcher.quoteReplacement(valeur));
				} catch ( IllegalArgumentException e ) {
					Aff.ErreurConsole("Exeption: IllegalArgumentException, [Clé: '" + cle + "', Valeur: '" + valeur + "']text: '" + txt + "', info: " + e.getMessage());
				}
			} else {
				// A null key or value is logged and skipped, and the remaining entries are still
				// applied.
				if (cle==null) {
					Aff.ErreurConsole("la clé est null, text: '" + txt + "'");
				}
				if (valeur == null) {
					Aff.ErreurConsole("la valeur est null, text: '" + txt + "'");
				}
			}
		}
		return txt;
	}
	
	/**
	 * Convertir la nature d'un terrain en case de carte
	 * @param nature La nature du terrain
	 * @param position Si le joueur est sur cette case
	 * @return La case coloree
	 */
	public static String convertNatureTerrainEnCarte (String nature,boolean position) {
		// Position frames equal the normal ones, so the player's cell differs only by '+' in place
		// of '-'.
		String cadreIn="[", cadreOut ="]" ;
		String cadrePositionIn = cadreIn, cadrePositionOut = cadreOut;
				
		// Natures are matched by reference against the Terrain constants, and a string that
		// matches none falls to the last branch.
		if (nature == Terrain.estLibre) {
			if (position) {
				return ChatColor.WHITE + cadrePositionIn + '+' + cadrePositionOut + ChatColor.WHITE;
			}
			return ChatColor.WHITE + cadreIn + '-' + cadreOut + ChatColor.WHITE;
			
		} else if (nature == Terrain.aToi ) {
			if (position) {
				return ChatColor.DARK_GREEN + cadrePositionIn + '+' + cadrePositionOut + ChatColor.WHITE;
			}
			return ChatColor.DARK_GREEN + cadreIn + '-' + cadreOut + ChatColor.WHITE;

		} else if (nature == Terrain.estAdd ) {
			if (position) {
				return ChatColor.BLUE + cadrePositionIn + '+' + cadrePositionOut + ChatColor.WHITE;
			}
			return ChatColor.BLUE + cadreIn + '-' + cadreOut + ChatColor.WHITE;

		} else if (nature == Terrain.estPris ) {
			if (position) {
				return ChatColor.DARK_RED + cadrePositionIn + '+' + cadrePositionOut + ChatColor.WHITE;
			}
			return ChatColor.DARK_RED + cadreIn + '-' + cadreOut + ChatColor.WHITE;

		} else if (nature == Terrain.slimes ) {
			if (position) {
				return ChatColor.DARK_PURPLE + cadrePositionIn + '+' + cadrePositionOut + ChatColor.WHITE;
			}
			return ChatColor.DARK_PURPLE + cadreIn + '-' + cadreOut + ChatColor.WHITE;

		} else {
			if (position) {
				return ChatColor.DARK_AQUA + cadrePositionIn + '+' + cadrePositionOut + ChatColor.WHITE;
			}
			// Unknown natures show '?', except on the player's own cell, which still shows '+'.
			return ChatColor.DARK_AQUA + cadreIn + '?' + cadreOut + ChatColor.WHITE;
			
		}
	}
	
	
	public static Language getPhrase(String monde) {
		// Builds a new Language on every call.
		return new Language(monde);
	}
}
