/*
 * Manages gift chests for a Bukkit plugin: named source chests whose contents are handed out, and
 * one target chest per player per world. Chest locations live in a YAML file that is loaded once
 * and cached in a static field. Registering a chest (setsources, setcibles) checks the block,
 * writes its coordinates under "nom.<world>" and a reverse entry under
 * "coffre.<world>.<x>.<y>.<z>", then saves the file. Distribution reads those entries back and
 * builds a Coffre for each block. It calls verifier to bind the block's inventory, then adds items
 * copied from a source chest or drawn from a randomly generated list. verifier must succeed before
 * any method that touches the bound inventory.
 */
package fr.evneza.creative.cadeaux;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.command.BlockCommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

public class Coffre {

	/**
	 * Key in the plugin's main config for a list of lowercase material names that remplir never
	 * picks.
	 */
	public static String pathExclure = "defaut.exclure";
	/**
	 * Key in the main config that caps the amount of each random stack; remplir falls back to 1
	 * when it is absent.
	 */
	public static String pathMax = "defaut.maxStack";
	public static String uriFichierCoffres = "./plugins/Cadeaux/Coffres.yml";
	/**
	 * Cached contents of the chest file, shared by every call. getConfigCoffres fills it on first
	 * use, and registrations change it in place before saving, so lookups and writes all see the
	 * same object.
	 */
	private static YamlConfiguration config = null;

	/**
	 * Block coordinates; verifier rejects a y outside 0 to 255.
	 */
	private int x=0, y=0, z=0;
	private World monde = null;
	private Location loc = null;
	/**
	 * Inventory of the block, null until verifier succeeds; getContenus, setContenu and donner
	 * dereference it.
	 */
	private Inventory contenuCoffre = null;
	
	/**
	 * Resolves the world by name through the server and builds the Location from the given block
	 * coordinates.
	 */
	public Coffre(String monde, int locX, int locY, int locZ){
		x = locX;
		y = locY;
		z = locZ;
		this.monde = Bukkit.getServer().getWorld(monde);
		loc = new Location(this.monde, x, y, z);
	}
	/**
	 * Takes block coordinates from the location but keeps the given Location object itself as loc.
	 */
	public Coffre(Location location){
		x = location.getBlockX();
		y = location.getBlockY();
		z = location.getBlockZ();
		monde = location.getWorld();
		loc = location;
	}
	public Location getLocation() {
		return loc;
	}
	
	/**
	 * Includes null entries for empty slots, which callers must skip.
	 */
	public ItemStack[] getContenus(){
		return contenuCoffre.getContents();
	}
	
	/**
	 * True only means the argument was non-null, not that it all fit: whatever addItem cannot
	 * place is discarded.
	 */
	public Boolean setContenu(ItemStack IS){
		if(IS != null){
			contenuCoffre.addItem(IS);
			return true;
		}
		return false;
	}
	
	/**
	 * Accepts only the roles "source" and "cible", which get identical checks. The block's
	 * material name must contain "chest" or "shulker". If its state cannot be cast to
	 * InventoryHolder, the exception is caught and false returned; on success the inventory is
	 * kept for later calls.
	 */
	public Boolean verifier(String quoi){
		switch (quoi) {
		case "source":
		case "cible":
			break;
		default:
			return false;
		}
		if(y<0 || y>255){
			return false;
		}
		if( loc.getBlock().getType().name().toLowerCase().contains("chest") || loc.getBlock().getType().name().toLowerCase().contains("shulker") ){
			try {
				contenuCoffre = ((InventoryHolder) loc.getBlock().getState()).getInventory();
				return true;
			} catch (Exception e) 
			{
				return false;
			}
		} else
		{
			return false;
		}
	}
	
	/**
	 * firstEmpty gives -1 when every slot is occupied.
	 */
	public Boolean asDeLaPlace(){
		if(contenuCoffre == null) return false;
		if( contenuCoffre.firstEmpty() >= 0 ){
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * With no empty slot, the item still fits if a storage stack of the same material can absorb
	 * its whole amount. For example, 40 stone plus 20 is 60, within 64, so true; 50 plus 20 is 70,
	 * so false. Items with a max stack of 1 never fit a full chest.
	 */
	public Boolean asDeLaPlace(ItemStack obj){
		if(asDeLaPlace() == true) return true;
		if(obj.getMaxStackSize() == 1) return false;
		ItemStack[] objs = contenuCoffre.getStorageContents();
		for(int i = 0; i<objs.length; i++){
			if(objs[i].getType().name().equalsIgnoreCase(obj.getType().name())){
				if(objs[i].getAmount()+obj.getAmount() <= obj.getMaxStackSize()){
					return true;
				}
			}
		}
		return false;
	}
	
	public static boolean donner(ItemStack quoi, OfflinePlayer qui, World monde){
		return donner(quoi, qui, monde, null);
	}
	/**
	 * Puts one stack into the target chest registered for qui in this world. deQui is the giver,
	 * may be null, and only receives messages. Returns true only when the whole stack fits;
	 * otherwise the amount of quoi is lowered to what was left over.
	 */
	public static boolean donner(ItemStack quoi, OfflinePlayer qui, World monde, Player deQui){
		if(qui == null) return false;
		FileConfiguration cfg = Coffre.getConfigCoffres();
		String section = "nom." + monde.getName() + ".cibles." + qui.getUniqueId();
		ConfigurationSection cible = cfg.getConfigurationSection(section);
		if(cible == null) return false;
		// A missing y defaults to -1, so an incomplete entry fails verifier instead of pointing at
		// a real block.
		int x = cible.getInt("x",0), y = cible.getInt("y",-1), z = cible.getInt("z",0);
		Coffre contenant = new Coffre(monde.getName(), x, y, z);
		if(contenant.verifier("cible") == false){
			Aff.infoPlayer(deQui, "Coffre cadeau enlever ou déplacer");
			// The owner gets a separate message unless they are the giver.
			if(deQui == null || !deQui.getUniqueId().equals(qui.getUniqueId()))
				Aff.infoPlayer(qui.getPlayer(), "Ton coffre semble absent, l'as-tu enlever ou déplacer?");
			return false;
		}
		// A full chest is not final: both players are warned, then the merge check in
		// asDeLaPlace(quoi) decides.
		if(contenant.asDeLaPlace() == false) {
			Aff.infoPlayer(qui.getPlayer(), "Ton coffre n'as plus d'espace, pense à le vider!");
			// The else binds to the inner if, so a different giver gets the second message and a
			// null giver gets none.
			if(deQui != null) if(deQui.getUniqueId().equals(qui.getUniqueId())) {
				Aff.infoPlayer(deQui, "Ton coffre cadeau n'as plus de place libre, certains objets pourrons ne pas être donner...");
			} else {
				Aff.infoPlayer(deQui, "Le coffre cadeau de cette personne n'as plus de place libre, certains objets pourrons ne pas être donner...");
			}
			if(contenant.asDeLaPlace(quoi) == false) return false;
		} 
		// addItem maps argument index to leftover; with a single argument, key 0 is null when
		// everything fit. For example, 20 items with room for 12 leave 8, and quoi is set to 8.
		ItemStack reste = contenant.contenuCoffre.addItem(quoi).get(0);
		if(reste == null) return true;
		quoi.setAmount(reste.getAmount());
		return false;
	}
	
	/**
	 * Uses the command block's name as the sender label and the block's world as the target world.
	 */
	public static boolean distribuer(BlockCommandSender commandBlock, String nom, int numero, Boolean hasard){
		return distribuer(commandBlock.getName(), commandBlock.getBlock().getWorld(), nom, numero, hasard);
	}
	/**
	 * For each online player with a registered target chest in this world, adds either numero
	 * random picks or every slot of the named source chest. The name "defaut" uses generated items
	 * and forces random mode. Returns false when the source chest fails verifier or no item supply
	 * exists, and true otherwise, including when no targets are registered.
	 */
	public static boolean distribuer(String cmdNom, World monde, String nom, int numero, Boolean hasard){
		Collection<? extends Player> tousLeMonde = Bukkit.getOnlinePlayers();
		Iterator<? extends Player> ITjr = tousLeMonde.iterator();
		FileConfiguration cfg = Coffre.getConfigCoffres();
		
		ItemStack[] IS = null;
		// At most 27 random picks per player.
		numero = (numero > 27 ? 27 : numero);
		
		Iterator<ItemStack> IST = null;
		
		if(nom.equalsIgnoreCase("defaut")){
			IST = remplir();
			hasard = true;
		} else {
			// Absent coordinates read as 0, so an unregistered name checks the block at 0, 0, 0.
			int x = cfg.getInt("nom."+ monde.getName() +".sources."+nom+".x");
			int y = cfg.getInt("nom."+ monde.getName() +".sources."+nom+".y");
			int z = cfg.getInt("nom."+ monde.getName() +".sources."+nom+".z");
			Coffre coffreSources = new Coffre(new Location(monde, x, y, z));
			if(coffreSources.verifier("source")){
				IS = coffreSources.getContenus();
			} else {
				Aff.ErreurConsole(  "ce block ('" + monde.getName() + "' [x:'" + x + "', y:'" + y +"', z:'" + z + "']) n'est pas un coffre compatible source, veuillez le re-vérifier ");
				return false;
			}
		}
		
		ConfigurationSection cibles = cfg.getConfigurationSection("nom."+ monde.getName() +".cibles");
		if(cibles == null) return true;
		
		Random r = new Random();
		int nbr = 1;
		ArrayList<String> pseudoJr = new ArrayList<String>();
		
		while (ITjr.hasNext()) {
			Player JrCo = ITjr.next();
			String uuidTxt = JrCo.getUniqueId().toString();
			// A missing pseudo means this UUID has no target chest here; the player is told and
			// skipped.
			String pseudo = cfg.getString("nom."+ monde.getName() +".cibles."+ uuidTxt +".pseudo");
			if(pseudo == null){
				Aff.erreurPlayer(JrCo,  "tu as faillis avoir le groupe de cadeaux nommé '" + nom + "' par '" + cmdNom +  "', mais aucun coffre cadeau a ton nom n'a pas été trouver");
				Aff.aidePlayer(JrCo, "pour enregistrer un coffre de réception des cadeaux, place toi sur un coffre à toi, puis fait cette commande: §3/cado");
				continue;
			}
			
			int x = cfg.getInt("nom."+ monde.getName() +".cibles."+ uuidTxt +".x");
			int y = cfg.getInt("nom."+ monde.getName() +".cibles."+ uuidTxt +".y");
			int z = cfg.getInt("nom."+ monde.getName() +".cibles."+ uuidTxt +".z");
			Coffre coffreCible = new Coffre(new Location(monde, x, y, z));
			// Looks up the name stored at registration; messages go out only if it resolves to an
			// online player.
			Player jr = Bukkit.getPlayer(pseudo);
			if(coffreCible.verifier("cible") == false){
				Aff.ErreurConsole(  "ce block ('" + monde.getName() + "' [x:'" + x + "', y:'" + y +"', z:'" + z + "']) n'est pas un coffre compatible cible, veuillez le re-vérifier ");

				if(jr != null){
					Aff.erreurPlayer(jr,  "tu as faillis avoir le groupe de cadeaux nommé '" + nom + "' par '" + cmdNom +  "', mais aucun coffre cadeau a ton nom n'a pas été trouver");
					Aff.aidePlayer(jr, "pour re enregistrer un coffre de réception des cadeaux, place toi sur un coffre à toi, puis fait cette commande: §3/cado");
				}
				continue;
			}
			ItemStack item = null;
			
			if(hasard == true){
				
				// Each draw either advances the generated iterator, refilling it with a fresh
				// batch when it runs out, or picks a random source slot. The same slot can be
				// picked more than once.
				int max = numero;
				for(int i=0; i<max; i++){
					if(IS == null){
						if(IST == null){
							Aff.ErreurConsole("IS & IST null, commande abandonnée");
							return false;
						}
						if(!IST.hasNext()) IST = remplir();
						item = IST.next();
					} else {
						nbr = r.nextInt(IS.length);
						item = IS[nbr];
					}
					// empty slots of the source chest are skipped
					if(item == null || item.getType().name().toLowerCase().equalsIgnoreCase("air")) continue;
					coffreCible.setContenu(item);
				}
			} else {
				// A null source array ends the loop over all remaining players, not just this one.
				if(IS == null){
					Aff.ErreurConsole("Coffre source vide");
					break;
				}
				int max = IS.length;
				// Copies every slot; setContenu ignores the null empty ones.
				for(int i=0; i<max; i++){
					coffreCible.setContenu(IS[i]);
				}
			}
			if(jr != null){
				Aff.reussiePlayer(jr, "tu as eu le groupe de cadeaux nommé '" + nom + "' par '" + cmdNom + "'");
				Aff.infoPlayer(jr, "pense a vider régulièrement ton coffre cadeau, ou met un entonoir dessous");
			}
		}
		Iterator<String> ITjrs = pseudoJr.iterator();
		while (ITjrs.hasNext()) {
			Player tempsJr = Bukkit.getPlayer(ITjrs.next());
			Aff.infoPlayer(tempsJr, "tu as rater la distribution de cadeau (groupe " + nom + ") par " + cmdNom);
			Aff.aidePlayer(tempsJr, "pour ne pas rater la prochaine distribution: place toi sur un coffre à toi, puis fait cette commande: §3/cado");
		}
		return true;
	}
	
	
	/**
	 * Builds 53 random stacks (the loop runs i from 1 to 53) from all Material values, redrawing
	 * any whose lowercase name is excluded. Each amount is uniform from 1 to the smaller of the
	 * material's max stack and the configured cap. With a cap of 16, a material stacking to 64
	 * gets 1 to 16, and an unstackable one always gets 1.
	 */
	public static Iterator<ItemStack> remplir(){
		Material[] objets = Material.values();
		Random r = new Random();
		int stack = 1;
		int nombre = 1;
		int nombreMax = Cadeaux.getPL().getConfig().getInt(pathMax,nombre);
		List<?> listeExclure = Cadeaux.getPL().getConfig().getList(pathExclure);
		Material objet = null;
		int nbr = 54;
		ArrayList<ItemStack> ISs = new ArrayList<ItemStack>();
		
		for(int i=1; i<nbr; i++){
			do{
				objet = objets[r.nextInt(objets.length)];
			} while(listeExclure.contains(objet.name().toLowerCase()));
			
			stack = objet.getMaxStackSize();
			// Keeps the nextInt bound positive.
			stack = stack<1 ? 1 : stack;
			stack = stack>nombreMax ? nombreMax : stack;
			nombre = r.nextInt(stack)+1;
			
			ItemStack IS = new ItemStack(objet,nombre);			
			ISs.add(IS);
		}
		return ISs.iterator();
	}
	
	/**
	 * "defaut" is reserved for random generation and rejected. Every path returns true so the
	 * command counts as handled; the outcome is reported only by message.
	 */
	public static boolean setsources(Player joueur, Coffre coffre, String nom){
		if(nom.equalsIgnoreCase("defaut")){
			Aff.erreurPlayer(joueur,  "le nom '" + nom + "' est utiliser pour le systeme aléatoire");
			return true;
		}
		if(coffre.verifier("source") == false){
			Aff.erreurPlayer(joueur,  "ce n'est pas un coffre source");
			return true;
		}
		FileConfiguration cfg = Coffre.getConfigCoffres();
		Location loc = coffre.getLocation();
		cfg.set("nom." + loc.getWorld().getName() + ".sources." + nom + ".x", loc.getBlockX());
		cfg.set("nom." + loc.getWorld().getName() + ".sources." + nom + ".y", loc.getBlockY());
		cfg.set("nom." + loc.getWorld().getName() + ".sources." + nom + ".z", loc.getBlockZ());
		
		// Reverse index keyed by coordinates, recording role, name and owner.
		cfg.set("coffre." + loc.getWorld().getName() + "." + loc.getBlockX() + "." + loc.getBlockY() + "." + loc.getBlockZ() + ".type", "source");
		cfg.set("coffre." + loc.getWorld().getName() + "." + loc.getBlockX() + "." + loc.getBlockY() + "." + loc.getBlockZ() + ".nom", nom);
		cfg.set("coffre." + loc.getWorld().getName() + "." + loc.getBlockX() + "." + loc.getBlockY() + "." + loc.getBlockZ() + ".pseudo", joueur.getName());
		cfg.set("coffre." + loc.getWorld().getName() + "." + loc.getBlockX() + "." + loc.getBlockY() + "." + loc.getBlockZ() + ".UUID", joueur.getUniqueId().toString());
		try {
			cfg.save(uriFichierCoffres);
			Aff.reussiePlayer(joueur, "sauvegarde du coffre réalisée avec succés");
		} catch (IOException e) {
			Aff.erreurPlayer(joueur,  "sauvegarde du coffre échouée...");
			Aff.ErreurConsole("erreur à la modification du fichier de configuration");
		}
		return true;
	}
	
	/**
	 * Overwrites this player's single target entry for the world. Reverse entries written for an
	 * earlier chest at other coordinates are not removed here.
	 */
	public static boolean setcibles(Player joueur, Coffre coffre){
		if(coffre.verifier("cible") == false){
			Aff.erreurPlayer(joueur,  "ce n'est pas un coffre cible");
			return true;
		}
		FileConfiguration cfg = Coffre.getConfigCoffres();
		Location loc = coffre.getLocation();
		
		cfg.set("nom." + loc.getWorld().getName() + ".cibles." + joueur.getUniqueId().toString() + ".pseudo", joueur.getName());
		cfg.set("nom." + loc.getWorld().getName() + ".cibles." + joueur.getUniqueId().toString() + ".x", loc.getBlockX());
		cfg.set("nom." + loc.getWorld().getName() + ".cibles." + joueur.getUniqueId().toString() + ".y", loc.getBlockY());
		cfg.set("nom." + loc.getWorld().getName() + ".cibles." + joueur.getUniqueId().toString() + ".z", loc.getBlockZ());
		
		cfg.set("coffre." + loc.getWorld().getName() + "." + loc.getBlockX() + "." + loc.getBlockY() + "." + loc.getBlockZ() + ".type", "cible");
		cfg.set("coffre." + loc.getWorld().getName() + "." + loc.getBlockX() + "." + loc.getBlockY() + "." + loc.getBlockZ() + ".pseudo", joueur.getName());
		cfg.set("coffre." + loc.getWorld().getName() + "." + loc.getBlockX() + "." + loc.getBlockY() + "." + loc.getBlockZ() + ".UUID", joueur.getUniqueId().toString());
		try {
			cfg.save(uriFichierCoffres);
			Aff.reussiePlayer(joueur, "sauvegarde du coffre réalisée avec succés");
		} catch (IOException e) {
			Aff.erreurPlayer(joueur,  "sauvegarde du coffre échouée...");
			Aff.ErreurConsole("erreur à la modification du fichier de configuration");
		}
		return true;
	}

	/**
	 * Writes contenu only when nothing exists at path. Returns false if the file exists or the
	 * write throws, for example when the parent directory is missing, and true after writing.
	 */
	public static boolean CreerFile(String path, String contenu){
		File FichierLangue = new File(path);
		if(FichierLangue!=null && FichierLangue.exists()){
			return false;
		}
		try (BufferedWriter writer = new BufferedWriter(new FileWriter(FichierLangue))) {
			writer.write(contenu);
			Aff.InfoConsole("le fichier de configuration '" + path + "' a été créer."); 
		} catch (IOException e) {
			Aff.ErreurConsole(e.getMessage());
			Aff.ErreurConsole("le fichier de configuration '" + path + "' n'a pas été créer"); 
			return false;
		}
		return true;
	}
	
	/**
	 * Loads on the first call, creating the file with a single comment line when absent. Later
	 * calls return the cached object, so edits made to the file on disk afterwards are not seen.
	 */
	public static YamlConfiguration getConfigCoffres(){
		if(config == null){
			File FichierCoffre = new File(uriFichierCoffres);

			if(FichierCoffre==null || (!FichierCoffre.exists())){
				CreerFile(uriFichierCoffres,"#	NE PAS ÉDITER!!!	#");
			}
			
			config = YamlConfiguration.loadConfiguration(FichierCoffre);
		}	
		return config;	
	}
}
