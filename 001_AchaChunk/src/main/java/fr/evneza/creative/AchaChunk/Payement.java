/*
 * Charges a player for buying chunks and pays them back for selling, using the settings of the
 * player's current world. There are two possible costs: money taken through AC.economy when
 * Config.utiliser("Argent", monde) is on, and a count of a configured item taken from or given to
 * the player's hand. Each method returns one of the status constants below, and moves money only
 * after the item step has succeeded.
 */
package fr.evneza.creative.AchaChunk;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Payement {
	private AC plugin;
	
	/**
	 * Status codes returned by debiter and crediter; callers compare against these, and OK is the
	 * only success value.
	 */
	public static String PasLesMoyen = "NoMoyen", PasObjetMain = "PasDansMain", VideObjetMain = "MainPris", NbrObjetMain = "NbrDansMain", OK = "ok";
	
	public Payement(AC AC) {
		plugin = AC;
	}
	
	/**
	 * Checks the player's balance first without taking anything, then takes the item cost from the
	 * hand, and withdraws the money last. If the item step fails, it returns before any money has
	 * moved.
	 */
	public String debiter(Player Joueur, int nombreDeCubo) {	
		String monde = Joueur.getWorld().getName();
		double ArgentJoueur = AC.economy.getBalance(plugin.getServer().getOfflinePlayer(Joueur.getUniqueId()));
		
		Aff.debugPlayer(Joueur, "Débit: ");
		if (Config.utiliser("Argent", monde)) {
			Aff.debugPlayer(Joueur, "Argent: ");
			// Only a comparison; for example, a balance of 50 against a price of 80 returns
			// PasLesMoyen, and a balance of 100 continues without being charged yet.
			if (ArgentJoueur < Config.getPrixArgentAcha(nombreDeCubo, monde)) {
				Aff.debugPlayer(Joueur, "pas les moyen"); 
				
				return PasLesMoyen; 
			}
			else {
				Aff.debugPlayer(Joueur, "somme pris: "+Config.getPrixArgentAcha(nombreDeCubo, monde)); 
			}
		}
		
		// A configured item count of zero or less turns the item cost off entirely.
		if (Config.getPrixNbrObjetAcha(monde) > 0) {
			Aff.debugPlayer(Joueur, "Objet: "+Config.getPrixObjetType(monde)); 
			
			ItemStack ItemEnMain = Joueur.getItemInHand();
			int NbrItem = ItemEnMain.getAmount();
			Material TypeItem = ItemEnMain.getType();
			Aff.debugPlayer(Joueur, "Main reelle: "+NbrItem+" "+TypeItem.name()); 
			
			if (TypeItem.name().equalsIgnoreCase(Config.getPrixObjetType(monde))) {
				if (NbrItem >= Config.getPrixNbrObjetAcha(monde)) {
					NbrItem -= Config.getPrixNbrObjetAcha(monde);
					// Taking the whole stack, for example 10 held at a price of 10, leaves the
					// hand as AIR with amount 0 rather than an empty stack of the old type.
					if (NbrItem == 0) {
						ItemEnMain.setType(Material.AIR);
						ItemEnMain.setAmount(0);
					}
					else {
						ItemEnMain.setAmount(NbrItem);
					}
					// The modified stack is written back to the hand so the change applies to the
					// player's inventory.
					Joueur.setItemInHand(ItemEnMain);
					Aff.debugPlayer(Joueur, "Action Main: set nombre: "+Joueur.getItemInHand().getAmount()+" "+Joueur.getItemInHand().getType().name());
				}
				else {
					Aff.debugPlayer(Joueur, "detect Main: pas bon nombre");
					
					Aff.erreurPlayer(Joueur, Aff.getPhrase(monde).getMessage("Enbrobjetmaininsuffisant"));
					return NbrObjetMain;
				}
				
			}
			else {
				Aff.debugPlayer(Joueur, "detect Main: pas bonne item");
				
				Aff.erreurPlayer(Joueur, Aff.getPhrase(monde).getMessage("Emetobjetmain"));
				return PasObjetMain;
			}
			
			
		}
		
		if (Config.utiliser("Argent", monde)) AC.economy.withdrawPlayer(Joueur, Config.getPrixArgentAcha(nombreDeCubo, monde));
		return OK;
		
	}
	
	public String crediter(Player Joueur, int nombreDeCubo) {
		String monde = Joueur.getWorld().getName();
		Aff.debugPlayer(Joueur, "Crédit: ");
		
		// The sale price is looked up for one chunk fewer than passed in; for example, 5 becomes 4
		// before Config.getPrixArgentVente is called.
		nombreDeCubo = nombreDeCubo-1;
		
		if (Config.utiliser("Argent", monde)) {
			Aff.debugPlayer(Joueur, "Argent: "+Config.getPrixArgentVente(nombreDeCubo, monde));
		}
		
		if (Config.getPrixNbrObjetVente(monde) > 0) {
			Aff.debugPlayer(Joueur, "Objet: "+Config.getPrixObjetType(monde));
			
			ItemStack ItemEnMain = Joueur.getItemInHand();
			int NbrItem = ItemEnMain.getAmount();
			Material TypeItem = ItemEnMain.getType();
			Aff.debugPlayer(Joueur, "Main reelle: "+NbrItem+" "+TypeItem.name());
			
			// A hand that is not empty must already hold the configured item, and it grows in
			// place; an empty hand gets a new stack.
			if (!TypeItem.name().equalsIgnoreCase("AIR")) {
				Aff.debugPlayer(Joueur, "detect Main: pas d'air");
				
				if (TypeItem.name().equalsIgnoreCase(Config.getPrixObjetType(monde))) {
					Aff.debugPlayer(Joueur, "detect Main: bonne objet");
					
					// The refund is refused if it would push the stack above 64; for example, 60
					// held plus 8 gives 68, which returns NbrObjetMain.
					if (NbrItem+Config.getPrixNbrObjetVente(monde) <= 64) { 
						Aff.debugPlayer(Joueur, "detect Main: ajout de "+Config.getPrixNbrObjetVente(monde));
						
						NbrItem += Config.getPrixNbrObjetVente(monde);
						ItemEnMain.setAmount(NbrItem);						
						Aff.debugPlayer(Joueur, "Action Main: set nombre: "+ItemEnMain.getAmount()+" "+ItemEnMain.getType().name());
					}
					else {
						Aff.debugPlayer(Joueur, "detect Main: nbr+ajout + que 64");
						
						Aff.erreurPlayer(Joueur, Aff.getPhrase(monde).getMessage("Evideobjetmain"));
						return NbrObjetMain;
					}
				}
				else {
					Aff.debugPlayer(Joueur, "detect Main: pas bonne objet");
					
					Aff.erreurPlayer(Joueur, Aff.getPhrase(monde).getMessage("Evideobjetmain"));
					return VideObjetMain;
				}
			}
			else {
				Aff.debugPlayer(Joueur, "detect Main: air"); 
				
				// The item type is resolved from its configured name and put into the empty hand
				// with exactly the sale count.
				Material item = Material.getMaterial(Config.getPrixObjetType(monde));
				ItemEnMain.setType(item);
				ItemEnMain.setAmount(Config.getPrixNbrObjetVente(monde));
				Joueur.setItemInHand(ItemEnMain);
				Aff.debugPlayer(Joueur, "Action Main: set nombre: "+Joueur.getItemInHand().getAmount()+" "+Joueur.getItemInHand().getType().name());
			}
			
		}
		
		// Money is deposited only after the item part has returned without error.
		if (Config.utiliser("Argent", monde)) AC.economy.depositPlayer(Joueur, Config.getPrixArgentVente(nombreDeCubo, monde));
		return OK;
	}


}
