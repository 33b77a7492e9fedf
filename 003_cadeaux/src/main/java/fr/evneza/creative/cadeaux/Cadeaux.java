/*
 * Plugin entry point. On enable it writes the default config, keeps the instance in a static field
 * for getPL, and binds four commands to their executors.
 */
package fr.evneza.creative.cadeaux;

import org.bukkit.plugin.java.JavaPlugin;

public class Cadeaux extends JavaPlugin
{
	private static Cadeaux pl = null;
	private static String Version = "1.0.1";
	
	/**
	 * Returns null until onEnable has run.
	 */
	public static Cadeaux getPL()
	{
		return pl;
	}
	
	
	public void onEnable()
    {
		Aff.InfoConsole("Activation de la version "+this.getVersion() + " en cour ...");
		Aff.InfoConsole("Merci d'utiliser ce plugin, en cas de soucie, me prévenir");
		Aff.InfoConsole("Création Createur -> https://chat.example/serveur Création Août 2020 (#Corona)");
		
		this.saveDefaultConfig();
		
		pl = this;
		
		// getCommand returns null for a command not declared in plugin.yml, so setExecutor would
		// throw here.
		this.getCommand("cadeaux").setExecutor(new CMDcadeau());
		this.getCommand("cado").setExecutor(new CMDcado());
		this.getCommand("donner").setExecutor(new CMDdonner());
		this.getCommand("tpc").setExecutor(new CMDtpc());
				
		Aff.InfoConsole("Activation de la version "+this.getVersion() + " avec succes");
    }
 
    public void onDisable()
    {
    }
    
    public static String getVersion()
    {
    	return Version;
    }
}
