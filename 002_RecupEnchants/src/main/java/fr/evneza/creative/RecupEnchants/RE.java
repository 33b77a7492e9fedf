/*
 * Plugin entry point. On enable, it saves the default config and unlocks Bukkit's enchantment
 * registry through reflection so a custom enchantment can be added. It then loads Config,
 * registers the recupenchants command and two listeners, and finally publishes the static
 * instance.
 */
package fr.evneza.creative.RecupEnchants;

import fr.evneza.creative.RecupEnchants.enchantements_ajouter.Binding_Benediction;
import fr.evneza.creative.RecupEnchants.enchantements_ajouter.EVBinding_Benediction;

import java.lang.reflect.Field;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.enchantments.EnchantmentWrapper;
import org.bukkit.plugin.java.JavaPlugin;

public class RE extends JavaPlugin {
	private static String Version = "1.2.8";
	/**
	 * Stays null until onEnable reaches its end, so getInstance returns null before then.
	 */
	private static RE instance = null;
	
	public static RE getInstance() {
		return instance;
	}
	
	@Override
	  public void onEnable() {
		Aff.InfoConsole("Activation de la version " + getVersion() + " en cour ...");
		Aff.InfoConsole("Merci d'utiliser ce plugin, en cas de soucie, me prévenir");
		Aff.InfoConsole("Création Exemplor -> https://invite.example Création juin 2020");
		
		saveDefaultConfig();
		
		try {
			// autorise l'enregistrement de nouveaux enchantements
			Field f = Enchantment.class.getDeclaredField("acceptingNew");
			f.setAccessible(true);
			f.set(null, true);
			// The inner try keeps a registration failure apart from a failure to unlock the
			// registry, each with its own console message.
			try {
				addEnchants();
			} catch (Exception e) {
				e.printStackTrace();
				Aff.ErreurConsole("Enregistrement de l'enchantement échouée");
			}
		} catch (Exception e) {
			e.printStackTrace();
			Aff.ErreurConsole("Impossible d'enregistrer un enchantement");
		}

		// A false result only logs an error, and enabling continues.
		if (!Config.load(this)) {
			Aff.ErreurConsole("Configuration groupes.defaut inexistant!");
		}
		getCommand("recupenchants").setExecutor(new CMDrecupenchants(this));
		getServer().getPluginManager().registerEvents(new ETag(), this);
		getServer().getPluginManager().registerEvents(new EVBinding_Benediction(this), this);
		// Assigned only after commands and listeners are registered.
		instance = this;
		Aff.InfoConsole("Activation de la version " + getVersion() + " avec succes");
	}
	
	public void addEnchants() {
		// A missing enchantements.benediction key counts as true, so the enchantment is registered
		// by default.
		if (!getConfig().getBoolean("enchantements.benediction", true)) {
			return;
		}
		Binding_Benediction enc = new Binding_Benediction(1000);
		// Bukkit rejects a second registration of an already-known enchantment, and that exception
		// is caught in onEnable.
		EnchantmentWrapper.registerEnchantment(enc);
		Aff.InfoConsole("Enregistrement de l'enchantement réussie");
	}
	
	@Override
	  public void onDisable()
	  {
	  }
	
	public static String getVersion() {
		return Version;
	}
}
