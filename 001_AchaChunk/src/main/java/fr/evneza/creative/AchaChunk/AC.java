package fr.evneza.creative.AchaChunk;

import com.sk89q.worldedit.BlockVector;
import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class AC extends JavaPlugin {
	//La version en cours
	private static String Version = "1.2.3";
	//Economie::Vault
	public static Economy economy = null;
	//WorldEdit 
	public static WorldEditPlugin WE = null;
	//WorldGuard 
	public static WorldGuardPlugin WG = null;

	//variable WorldEdit
	public static BlockVector BV = null;
	
	public static boolean debug = false;
	/**
	 * Le joueur
	 */
	private Player player = null;
	
	/**
	 * L'envoyeur de la derniere commande
	 */
	private CommandSender sender = null; 
	
	/**
	 * Correspondance UUID -> nom des joueurs
	 */
	public static Map<UUID,String> uuidjoueurs = new LinkedHashMap<UUID,String>();
	
	public static Map<String,UUID> joueursuuid = new LinkedHashMap<String,UUID>();
	
	@Override
	public void onDisable() {
		Aff.InfoConsole("Désactivation ...");
		Aff.InfoConsole("Création Createur42 -> createur42@mail.example");
		Aff.InfoConsole("Désactivation OK");
	}

	@Override
	public void onEnable() {
		debug = true;
		//Liste d'action à éffectué
		// Eco
		//WEdit
		//WGuard
		//Config 
		
		//Message de bienvenue
		Aff.InfoConsole("Activation de la version " + getVersion() + " en cour ...");
		Aff.InfoConsole("Merci d'utiliser ce plugin, en cas de soucie, me prévenir");
		Aff.InfoConsole("Création Createur42 -> createur42@mail.example  Création Avril 2016");
		
		//Economie
		if (!setupEconomy() ) {
			Aff.ErreurConsole("Vault erreur: Economie introuvable!");
			return;
		}
		
		//World Edit 
		if (getWorldEdit() == null){
			Aff.ErreurConsole("WorldEdit non trouver!");
			return;
		} 
		
		//World Guard 
		if (getWorldGuard() == null) {
			Aff.ErreurConsole("WorldGuard non trouver!");
			return;
		}
		
		//Correspondance entre les UUID et les noms des joueurs connus
		for (OfflinePlayer joueur : Bukkit.getServer().getOfflinePlayers() ) {
			uuidjoueurs.put(joueur.getUniqueId(), joueur.getName());
			joueursuuid.put(joueur.getName(), joueur.getUniqueId());
		}
		//Création de la configuration si non existant
		saveDefaultConfig();
		//Chargement de la config
		if (Config.load(this) == false ) {
			Aff.ErreurConsole("Configuration défectueuse, les paramètres monde par defaut (joueur.comportementdefaut)");
			return;
		}
		
		//Les parametre de la class Aff
		Aff.param = new LinkedHashMap<String, String>();

		//et les events, de ce projet
		getServer().getPluginManager().registerEvents(new Listerners(), this);

		Aff.InfoConsole("Activation de la version " + getVersion() + " avec succes");
		debug = false;
	} 
	
	/**
	 * Ajout de Vault, économie
	 * @return Boolean
	 */
	private boolean setupEconomy() {
		RegisteredServiceProvider<Economy> economyProvider  = getServer().getServicesManager().getRegistration(Economy.class);
	    if (economyProvider != null) {
	        economy = economyProvider.getProvider();
	    }

	    return (economy != null);
	}
	
	/**
	 * Ajout de World Guard
	 */
	public WorldGuardPlugin getWorldGuard() {
		Plugin plug = getServer().getPluginManager().getPlugin("WorldGuard");
		if (plug == null || !(plug instanceof WorldGuardPlugin))  {
			return null;
		}
		WG = (WorldGuardPlugin) plug;
		return WG;
	 }
	
	/**
	 * Ajout World Edit
	 */
	public WorldEditPlugin getWorldEdit() {
	      Plugin plug = getServer().getPluginManager().getPlugin("WorldEdit");
	 
	      if (plug == null || !(plug instanceof WorldEditPlugin)) {
	         return null;
	      }
	 
	      WE = (WorldEditPlugin) plug;
	      return WE;
	   }	
	
	/**
	 * Exectuer l'action choisi
	 * @param quoi
	 * @return Action
	 */
	public Action getAction(String []quoi ) {
		return new Action(quoi,this);
	}
	
	/**
	 * La commande tapé
	 */
    @Override
	public boolean onCommand(CommandSender sender, Command cmd , String label, String[] args) {
    	// je recupere le joueur
    	Player player=null;
    	//si c'est un joueur qui utilise cette commande
    	if (sender instanceof Player) {

    		player = (Player) sender;
    		this.player=player;
    		
    		//si la config est mauvaise
			if (!Config.load(this)) {
				Aff.ErreurConsole("mauvaise config.");
				Aff.erreurPlayer(player, "plugin désactiver, demandez au staff.");
				return true;
			}

			this.sender=sender;
			
			//si aucun argument supplémentaire
			if (args.length==0) {
				//alors args égal à aide.
				String[] argumentAide = {"aide"};
				
				return getAction(argumentAide).execute();
				
			} else {
				//sinon, je prends les argument
				return getAction(args).execute();	
			}
			
    	} else {
    		
    		//C'est la console qui tape 
			if (Config.load(this) == false ) {
				Aff.ErreurConsole("mauvaise config.");
				return true;
			}
			return false;
    	}
	}
    
    /**
     * Le joueur de la derniere commande
     */
    public Player getPlayer () {return player;}
    
    /**
     * L'envoyeur de la derniere commande
     */
    public CommandSender getSender() {return sender;}
    
    public static String getVersion() {
    	return Version;
    }
}
