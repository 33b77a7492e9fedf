/*
 * Runs the subcommands of the chunk-claiming command for the player held by the plugin. The first
 * argument picks a branch in execute. Before dispatching, execute reads per-world settings from
 * Config and fills the shared Aff.param placeholders that the message lookups substitute. Each
 * claim is a WorldGuard cuboid region covering one chunk, built by GetRgPlayer. The static helpers
 * judge a location by the first region other than "__global__" that applies there. Those helpers
 * read the static plugin reference, so they work only after an Action has been constructed. Region
 * changes are saved before any payment is taken or given.
 */
package fr.evneza.creative.AchaChunk;

import com.sk89q.worldedit.BlockVector;
import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.domains.DefaultDomain;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.flags.DefaultFlag;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.managers.storage.StorageException;
import com.sk89q.worldguard.protection.regions.ProtectedCuboidRegion;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * One instance handles one command call: build it with the argument array, then call execute once.
 */
public class Action {
	/**
	 * Raw command arguments. Index 0 is the subcommand, and later indexes are its options, such as
	 * "vue", a page number, a player name or an adm sub-action.
	 */
	private String[] action;
	/**
	 * Help pages, filled by the static block. The array index is the page number that "aide"
	 * accepts, so pageMax follows the array length.
	 */
	private static String[] AideAction;
	/**
	 * Static and shared by every instance and by the static helpers. Each constructor call
	 * overwrites it with the plugin passed in.
	 */
	private static AC plugin;
	/**
	 * The acting player comes from the plugin at construction time, not from the arguments.
	 */
	Player joueur;

	/**
	 * Stores the plugin first because the next line reads the player from it.
	 */
	public Action(String[] quoi, AC acPlugin) {
		plugin = acPlugin;
		joueur = plugin.getPlayer();
		action = quoi;
	}

	/**
	 * Returns true once a subcommand has handled the call, including calls that only sent an error
	 * message. It returns false for an unknown subcommand, an unknown name in "carte", a missing
	 * "amis" sub-action or name, and an unknown "amis" sub-action.
	 */
	public Boolean execute() {
		World Monde = joueur.getWorld();
		String monde = Monde.getName();
		// A world with no configuration entry turns every subcommand off there. The player and the
		// console are both told, and the call still counts as handled.
		if(!Config.objetExiste(monde)){
			Aff.ErreurConsole("ATTENTION, l'objet n'existe pas! (Monde: '"+monde+"')");
			Aff.erreurPlayer(joueur,"AchaChunk desactiver, pour plus d'info, parler avec un membre du staff.");
			return true;
		}
			
		// Derived counts, for example with 3 regions and 1 free claim: NbrCuboAcha is 3-1=2, the
		// index for the next purchase price, and NbrCuboVente is 1, the index shown as the resale
		// price.
		int NbrCubo = getNbrRgPlayer(joueur);
		int NbrCuboAcha = NbrCubo-Config.getNbrCuboGratuit(monde);
		int NbrCuboVente = NbrCuboAcha-1;
		// The balance is read once before dispatch. A purchase is checked against this snapshot,
		// not against a fresh read.
		double ArgentJoueur = AC.economy.getBalance(plugin.getServer().getOfflinePlayer(joueur.getUniqueId()));
		RegionManager mgr = plugin.getWorldGuard().getRegionManager(Monde);
		Payement Paie = new Payement(plugin);
		// ajout des variables
		Aff.param.put("prixbase", String.valueOf(Config.getPrixBase(monde)));
		// Aff.param is filled before the switch so that every message fetched below can substitute
		// these keys. Keys left over from an earlier call stay in the map unless they are
		// overwritten here.
		Aff.param.put("prixvente", String.valueOf(Config.getPrixArgentVente(NbrCuboVente,monde)+Aff.getPhrase(monde).getMessage("SimboleMonaie")));
		Aff.param.put("prixacha", String.valueOf(Config.getPrixArgentAcha(NbrCuboAcha,monde)+Aff.getPhrase(monde).getMessage("SimboleMonaie")));
		Aff.param.put("nbrcubo", String.valueOf(NbrCubo));
		Aff.param.put("prixobjetacha", String.valueOf(Config.getPrixNbrObjetAcha(monde)));
		Aff.param.put("prixobjetvente", String.valueOf(Config.getPrixNbrObjetVente(monde)));
		Aff.param.put("typeobjet", Config.getPrixObjetType(monde).toLowerCase());
		Aff.param.put("nbrcubomax", Config.getTxtMaxCubo(monde));
		Aff.param.put("nbrcubomin", Config.getTxtMinCubo(monde));
		Aff.param.put("nbrcubovente", String.valueOf(NbrCuboVente));
		// NbrCubo+1 matches the sequence number that GetRgPlayer writes into the id of the next
		// claim.
		Aff.param.put("nbrcuboacha", String.valueOf(NbrCubo+1));
		Aff.param.put("pseudo", joueur.getName());
		// The owner name comes from the player's feet position, before "vue" can swap in the eye
		// location.
		Aff.param.put("proprio", CuboPourQui(joueur.getLocation(),joueur));
		// location du chunk
		Location location = joueur.getLocation();
		// si la position de joueur est demander au lieu du chunk voulu!
		if(action.length>1){
			// When the second argument is "vue", the eye location replaces the feet location. That
			// only matters for the branches that read location: biome, adm proteger, prix,
			// acheter, vendre and amis.
			switch (action[1]) {
			case "vue":
				location = joueur.getEyeLocation();
				Aff.aidePlayer(joueur,"vue!");
				break;
			}
		}
		// The same switch on the third argument lets "adm proteger vue" target the eye location.
		// If both positions say "vue", the result is the same eye location.
		if(action.length>2){
			switch (action[2]) {
			case "vue":
				location = joueur.getEyeLocation();
				Aff.aidePlayer(joueur,"adm vue!");
				break;
			}
		}
		// Declared outside the switch because several cases assign it.
		ProtectedRegion region = null;
		switch (action[0]) {
			case "carte":
				// Defaults to the caller. A name argument is resolved through the AC.joueursuuid
				// name-to-UUID map, and an unknown name returns false without showing a map.
				OfflinePlayer jviser = joueur;
				Location loc = joueur.getLocation();
				Chunk chk = loc.getChunk();
				if(action.length>1){
					//si pseudo a voir
					UUID id = AC.joueursuuid.get(action[1]);
					if(id == null){
						Aff.erreurPlayer(joueur, "personne de trouvée.");
						return false;
					}
					jviser = Bukkit.getOfflinePlayer(id);
					if(jviser == null){
						Aff.erreurPlayer(joueur, "conversion UUID résulte d'une erreur.");
						return false;
					}
				}
				// The map is always centred on the caller's current chunk, even when another
				// player's view is requested.
				Aff.infoPlayer(joueur,Terrain.carte(jviser, 5, chk, 5));
				return true;
				
			case "slimes":
				//carte des chunk a slimes
				Aff.infoPlayer(joueur, Terrain.slimes(5, joueur.getLocation().getChunk(), 5));
				return true;
				
			case "test":
				//PAGE DE TEST
				return true;
				
			// With no argument page 0 is shown, and a non-numeric argument jumps to the last page.
			// With 12 pages pageMax is 11, so "aide x" shows page 11, while "aide 12" gives the
			// error and still prints the footer as "page 12/11".
			case "aide":
				int page = 0;
				int pageMax = AideAction.length - 1;
				if (action.length > 1) {
					try {
						page = Integer.parseInt(action[1]);
					} catch (NumberFormatException e) {
						page = pageMax;
					}
				}

				Aff.aidePlayer(joueur,"----------------- AchaChunk Aide -----------------");
				if (page >= 0 && pageMax >= page) {
					Aff.aidePlayer(joueur,AideAction[page]);
				} else {
					Aff.erreurPlayer(joueur, "cette page n'existe pas,");
					Aff.aidePlayer(joueur,
							"veuillez recommancer avec une autre page.");
				}
				Aff.aidePlayer(joueur, "page " + page + "/" + pageMax
						+ " utilisez /cubo aide <page>");
				Aff.aidePlayer(joueur,"-------- AchaChunk, Creer par AuteurDemo ---------");
				return true;

			// Only the owner of the claim at the target location may change its biome. With no
			// argument the branch lists all biome names and the current one. With an argument it
			// matches names case-insensitively.
			case "biome":
				region = GetRgPlayer(joueur,location);
				if (!DejaCubo(location,joueur)) {
					Aff.erreurPlayer(joueur,Aff.getPhrase(monde).getMessage("Elibre"));
					return true;
				}
				if (!CuboA(location,joueur)) {
					Aff.erreurPlayer(joueur,Aff.getPhrase(monde).getMessage("Epasatoi"));
					return true;
				}
				Biome biomeOri  = location.getBlock().getBiome();
				Biome biomeexistants[] = Biome.values();
				int nbrBiome = biomeexistants.length;
				Biome biomeChoisi;
				if(action.length < 2){
					Aff.reussiePlayer(joueur,"Biomes existant:");
				}
				for (int i = 0 ; i < nbrBiome ; i++) {
					biomeChoisi = biomeexistants[i];
					if(action.length < 2){
						Aff.infoPlayer(joueur,biomeChoisi.name().toLowerCase());
					}else if(biomeChoisi.name().toLowerCase().equals(action[1].toLowerCase())){
						// Picking the biome already at the target block is refused before anything
						// is written.
						if(biomeOri.name().equals(biomeChoisi.name())){
							Aff.erreurPlayer(joueur,"Biome déjà choisi");
							return true;
						}
						Chunk chunkBiome = location.getChunk();
						// Shifting the chunk coordinate left by 4 gives its first block
						// coordinate. For chunk X=-2 the loop covers blocks -32 to -17, so all
						// 16x16 columns of the chunk get the new biome.
						for (int bx = 0; bx < 16; bx++) {
							for (int bz = 0; bz < 16; bz++) {
								Monde.setBiome((chunkBiome.getX() << 4) + bx, (chunkBiome.getZ() << 4) + bz, biomeChoisi);
							}
						}
						Aff.reussiePlayer(joueur,"Biome enregistrer sur: "+biomeChoisi.name().toLowerCase());
						return true;
					}
				}
				if(action.length < 2){
					Aff.infoPlayer(joueur,"Biome actuel: "+biomeOri.name().toLowerCase());
					Aff.reussiePlayer(joueur,"Fin de la liste des biomes");
					return true;
				}
				// Reached only when an argument was given and no biome name matched it.
				Aff.erreurPlayer(joueur,"Ce biome n'existe pas.");
				return true;

			// Operators only. The reload branch and every error return early. Only liberer,
			// proteger and message break out to the shared save below.
			case "adm": // ADMINISTRATION
				if (!joueur.isOp()) {
					Aff.erreurPlayer(joueur, Aff.getPhrase(monde).getMessage("EnonOP"));
					return true;
				}
				if (action.length < 2) {
					Aff.erreurPlayer(joueur, Aff.getPhrase(monde).getMessage("Eadmquoi"));
					return true;
				}
				switch (action[1]) {
					case "reload":
						Aff.infoPlayer(joueur,"Début du reload");
						// onDisable, reloadConfig and onEnable run in this order so that enabling
						// reads the freshly loaded configuration.
						plugin.onDisable();
						plugin.reloadConfig();
						plugin.onEnable();
						Aff.infoPlayer(joueur,"Fin du reload");
						return true;

					case "liberer":
						// Acts on the player's feet position. Checking DejaCubo first means
						// CuboIdLocationAC returns a real id here rather than the empty string.
						if (!DejaCubo(joueur.getLocation(), joueur)) {
							Aff.erreurPlayer(joueur,Aff.getPhrase(monde).getMessage("Eadmchunkdejalibre"));
							return true;
						}
						mgr.removeRegion(CuboIdLocationAC(joueur.getLocation(), joueur));
						Aff.infoPlayer(joueur, Aff.getPhrase(monde).getMessage("Iadminfoactionliberer"));
						break;

					case "proteger":
						if (DejaCubo(joueur.getLocation(), joueur)) {
							Aff.erreurPlayer(joueur, Aff.getPhrase(monde).getMessage("Eadmchunkdejaproteger"));
							return true;
						}
						// The protected region has no owners. Its id still carries the caller's
						// name and next sequence number from GetRgPlayer, and it gets the
						// configured default greeting.
						ProtectedRegion rg = GetRgPlayer(joueur, location);
						if (rg == null) {
							Aff.erreurPlayer(joueur, Aff.getPhrase(monde).getMessage("Eexeptioninfomessage")+"[1adm.proteger:rgNull]");
							return true;
						}
						rg.setFlag(DefaultFlag.GREET_MESSAGE,Config.getDefautGreeting());
						mgr.addRegion(rg);
						Aff.infoPlayer(joueur, Aff.getPhrase(monde).getMessage("Iadminfoactionproteger"));
						break;
						
					case "message":
						int numGreeting = 0;
						// The third argument must parse as an integer and Config.isGreeting must
						// accept it before any region is looked up.
						if(action.length < 3){
							Aff.erreurPlayer(joueur, Aff.getPhrase(monde).getMessage("Egreetinginexistant"));
							return true;
						}
						//verifi si message n°
						try {
							numGreeting = Integer.parseInt(action[2]);
						} catch (NumberFormatException e) {
							Aff.erreurPlayer(joueur, Aff.getPhrase(monde).getMessage("Eadmmessagenonexistant"));
							return true;
						}
						if(!Config.isGreeting(numGreeting)){
							Aff.erreurPlayer(joueur, Aff.getPhrase(monde).getMessage("Eadmmessagenonexistant"));
							return true;
						}
						ProtectedRegion rgmodif = mgr.getRegion(CuboIdLocationAC(joueur.getLocation(), joueur));
						if (rgmodif == null) {
							Aff.erreurPlayer(joueur, Aff.getPhrase(monde).getMessage("Eadmregionnonexistant"));
							return true;
						}
						// Aff.array_text joins the configured greeting into the single string
						// stored as the region's greet message.
						String message = Aff.array_text(Config.getGreeting(numGreeting));
						rgmodif.setFlag(DefaultFlag.GREET_MESSAGE, message);
						Aff.infoPlayer(joueur, Aff.getPhrase(monde).getMessage("Iadmmessageset")+message);
						break;

					default:
						Aff.erreurPlayer(joueur,Aff.getPhrase(monde).getMessage("Eadmcommandenonexistant"));
						return true;
				}
				// mgr.save() writes the region data for the adm changes. If it fails, the player
				// gets a tagged error and the stack trace goes to the console, and the call still
				// returns true.
				try {
					mgr.save();
					Aff.reussiePlayer(joueur, Aff.getPhrase(monde).getMessage("Ractionsucces"));
				} catch (StorageException e) {
					Aff.erreurPlayer(
							joueur,
							Aff.getPhrase(monde).getMessage("Eexeptioninfomessage")+"[1adm:mgrNoSave]");
					e.printStackTrace();
				}
				return true;

			// Each outcome ends with break and reaches the final return true. A negative minimum
			// or maximum in Config is tested in these conditions. For a free chunk with a maximum
			// of 5, a player holding 5 claims gets the "too many" messages, and a maximum of -1
			// never blocks.
			case "prix":
				if (DejaCubo(location,joueur)) {
					if (CuboA(location,joueur)) {
						Aff.erreurPlayer(joueur,Aff.getPhrase(monde).getMessage("Eatoi"));
						// For the caller's own chunk, the sale hint depends on the minimum. If the
						// minimum is negative or the player holds fewer claims than it, the "buy
						// first" message is shown. Otherwise the maximum decides between "can
						// sell" and "too many".
						if (Config.getMinCubo(monde) < 0|| !(NbrCubo >= Config.getMinCubo(monde))) {
							Aff.infoPlayer(joueur,Aff.getPhrase(monde).getMessage("Iachetteavant"));
							break;
						}
						if (!(Config.getMaxCubo(monde) <= NbrCubo)|| Config.getMaxCubo(monde) < 0) {
							Aff.infoPlayer(joueur,Aff.getPhrase(monde).getMessage("Ivente"));
							Aff.reussiePlayer(joueur,Aff.getPhrase(monde).getMessage("Rcmdvendre"));
							break;
						}
						Aff.erreurPlayer(joueur,Aff.getPhrase(monde).getMessage("Etropcubo"));
						Aff.infoPlayer(joueur,Aff.getPhrase(monde).getMessage("Iinfotrop"));
						break;
					}
					Aff.erreurPlayer(joueur,Aff.getPhrase(monde).getMessage("Edejaspris"));
					Aff.infoPlayer(joueur,Aff.getPhrase(monde).getMessage("Iinfosipris"));
					break;
				}
				if (!(Config.getMaxCubo(monde) <= NbrCubo)|| Config.getMaxCubo(monde) < 0) {
					Aff.infoPlayer(joueur,Aff.getPhrase(monde).getMessage("Iacha"));

					// The empty if-branch means the first-claim hints appear only while the player
					// holds fewer claims than the configured minimum.
					if (!(Config.getMinCubo(monde) > NbrCubo)) {
					} else {
						Aff.infoPlayer(joueur,Aff.getPhrase(monde).getMessage("Iinfopremiercubo"));
						Aff.erreurPlayer(joueur,Aff.getPhrase(monde).getMessage("Einfotrop"));
					}
					// Affordability uses the same NbrCuboAcha price index that acheter charges
					// against.
					if (!(ArgentJoueur >= Config.getPrixArgentAcha(NbrCuboAcha,monde))) {
						Aff.erreurPlayer(joueur,Aff.getPhrase(monde).getMessage("Epaslesmoyens"));
						break;
					}
					Aff.reussiePlayer(joueur,Aff.getPhrase(monde).getMessage("Rcmdacha"));
					break;
				}
				Aff.erreurPlayer(joueur,Aff.getPhrase(monde).getMessage("Etropcubo"));
				Aff.infoPlayer(joueur,Aff.getPhrase(monde).getMessage("Iinfotrop"));
				break;

			// Only the claim count and a fixed notice are shown. No regions are listed.
			case "liste":
				if (NbrCubo == 0) {
					Aff.infoPlayer(joueur,Aff.getPhrase(monde).getMessage("Isdf"));
					break;
				}
				Aff.infoPlayer(joueur,Aff.getPhrase(monde).getMessage("Itxtnbrcubo"));
				Aff.erreurPlayer(joueur,Aff.getPhrase(monde).getMessage("Etxtnonfinie"));
				break;

			// Checks run in this order: chunk already claimed, claim limit, money when "Argent" is
			// enabled, held item when "Objet" is enabled. Only then is the region built, saved and
			// paid for.
			case "acheter":
				if (DejaCubo(location,joueur)) {
					Aff.erreurPlayer(joueur,Aff.getPhrase(monde).getMessage("Epris"));
					return true;
				}
				// A negative maximum means no limit. With a maximum of 3, a player holding 3
				// claims is refused.
				if ((Config.getMaxCubo(monde) <= NbrCubo)&& Config.getMaxCubo(monde) >= 0) {
					Aff.erreurPlayer(joueur,Aff.getPhrase(monde).getMessage("Etropcubo"));
					Aff.infoPlayer(joueur,Aff.getPhrase(monde).getMessage("Iinfotrop"));
					return true;
				}

				if (Config.utiliser("Argent",monde)) {
					if (!(ArgentJoueur >= Config.getPrixArgentAcha(NbrCuboAcha,monde))) {
						Aff.erreurPlayer(joueur,Aff.getPhrase(monde).getMessage("Epaslesmoyens"));
						return true;
					}
				}

				if (Config.utiliser("Objet",monde)) {
					ItemStack ItemEnMain = joueur.getItemInHand();
					int NbrItem = ItemEnMain.getAmount(); // nbr objet en main
					Material TypeItem = ItemEnMain.getType(); // cercle l'objet en main
					// The held item's type is checked only when the item price is above zero. The
					// count check below always runs, so a price of 0 accepts any hand.
					if(Config.getPrixNbrObjetAcha(monde)>0){
						if(!TypeItem.name().equalsIgnoreCase(Config.getPrixObjetType(monde))){
							Aff.erreurPlayer(joueur,Aff.getPhrase(monde).getMessage("Emetobjetmain"));
							return true;
							}
						}
					if (!(NbrItem >= Config.getPrixNbrObjetAcha(monde))) {
						Aff.erreurPlayer(joueur,Aff.getPhrase(monde).getMessage("Enbrobjetmaininsuffisant"));
						return true;
					}
				}

				// The id is built from the current count, so with 2 existing claims the new one is
				// numbered 3.
				region = GetRgPlayer(joueur,location);
				if (region == null) {
					Aff.erreurPlayer(joueur, Aff.getPhrase(monde).getMessage("Eexeptioninfomessage")+"[1Acheter:rgNull]");
					return true;
				}
				//ajout du greeting
				region.setFlag(DefaultFlag.GREET_MESSAGE,Aff.array_text(Aff.getPhrase(monde).getMessage("greeting")));
				// ajou du proprietaire
				DefaultDomain domain = new DefaultDomain();
				// The owner is added by player name.
				domain.addPlayer(joueur.getName());
				region.setOwners(domain);
				mgr.addRegion(region);
				String err = "";
				try {
					// Payment happens only after saveChanges succeeds. A storage failure skips the
					// debit and reports an error tag instead. When Config.isGratuit is true,
					// nothing is charged.
					mgr.saveChanges();
					if (Config.isGratuit(monde)) {
						Aff.infoPlayer(joueur,Aff.getPhrase(monde).getMessage("Ipremiercubogratosa"));
					} else {
						err = Paie.debiter(joueur,NbrCuboAcha);
						Aff.infoPlayer(joueur,Aff.getPhrase(monde).getMessage("Iacha"));
						Aff.reussiePlayer(joueur,Aff.getPhrase(monde).getMessage("Rconfirmeacha"));
					}
					Aff.infoPlayer(joueur,Aff.getPhrase(monde).getMessage("Inbrcuboacha"));
				} catch (StorageException e) {
					Aff.erreurPlayer(
							joueur,
							Aff.getPhrase(monde).getMessage("Eexeptioninfomessage")+"[1Acheter:mgrNoSave]");
					e.printStackTrace();
				}
				// The string returned by Paie.debiter is only shown in debug output and never
				// changes the flow.
				Aff.debugPlayer(joueur, "Debug: err: "+err);
				return true;

			// Selling requires the chunk to be claimed by the caller. A negative minimum blocks
			// every sale, and so does holding fewer claims than the minimum.
			case "vendre":
				if (!DejaCubo(location,joueur)) {
					Aff.erreurPlayer(joueur,Aff.getPhrase(monde).getMessage("Elibre"));
					return true;
				}
				if (!CuboA(location,joueur)) {
					Aff.erreurPlayer(joueur,Aff.getPhrase(monde).getMessage("Epasatoi"));
					return true;
				}
				if ((Config.getMinCubo(monde) < 0)|| (NbrCubo < Config.getMinCubo(monde))) {
					Aff.erreurPlayer(joueur,Aff.getPhrase(monde).getMessage("Eerreurcubomini"));
					Aff.infoPlayer(joueur,Aff.getPhrase(monde).getMessage("Ierreurcubomini"));
					return true;
				}

				// When an item refund applies and the hand is not empty, the held stack must be
				// the configured type and must have room for the refund. For example, 60 held plus
				// a refund of 8 gives 68, which is over 64 and refused. An empty hand skips both
				// checks.
				if (Config.getPrixNbrObjetVente(monde) > 0) {
					ItemStack ItemEnMain = joueur.getItemInHand();
					if(ItemEnMain.getType().name().equalsIgnoreCase("AIR")){
					}else{
						int NbrItem = ItemEnMain.getAmount(); // nbr objet en main
						Material TypeItem = ItemEnMain.getType(); // cercle l'objet en main
						if(!TypeItem.name().equalsIgnoreCase(Config.getPrixObjetType(monde))){
							Aff.erreurPlayer(joueur,Aff.getPhrase(monde).getMessage("Evideobjetmain"));
							return true;
							}
						if ((NbrItem+Config.getPrixNbrObjetVente(monde))>64) {
							Aff.erreurPlayer(joueur,Aff.getPhrase(monde).getMessage("Evideobjetmain"));
							return true;
						}
						}
					}

				// The region id is resolved at the player's feet position, and the removal is
				// saved before Paie.crediter runs. If the save throws, nothing is credited.
				mgr.removeRegion(CuboIdLocationAC(joueur.getLocation(), joueur));
				try {
					mgr.saveChanges();
					if (Config.isGratuit(monde)) {
						Aff.infoPlayer(joueur,Aff.getPhrase(monde).getMessage("Ipremiercubogratosv"));
					} else {
						Paie.crediter(joueur,NbrCuboAcha);
						Aff.reussiePlayer(joueur,Aff.getPhrase(monde).getMessage("Rconfirmevente"));
						Aff.infoPlayer(joueur,Aff.getPhrase(monde).getMessage("Iterrainnewlibre"));
					}
				} catch (StorageException e) {
					Aff.erreurPlayer(
							joueur,Aff.getPhrase(monde).getMessage("Eexeptioninfomessage")+"[1vendre:mgrNoSave]");
					e.printStackTrace();
				}
				return true;

			case "amis":
				// The region is fetched before the argument checks, so "voir" can report a null
				// region separately.
				region = mgr.getRegion(CuboIdLocationAC(location, joueur));
				boolean pseudoEcrit = false;
				
				if(action.length<2){
					//si il ny a pas d'action, court circui la boucle
					return false;
				}
				if (!DejaCubo(location,joueur)) { // savoir si c'est libre/pris
					Aff.erreurPlayer(joueur,Aff.getPhrase(monde).getMessage("Eamisterrainlibre"));
					return true;
				}
				if (!CuboA(location,joueur)) { // du joueur/pas du joueur
					Aff.erreurPlayer(joueur,Aff.getPhrase(monde).getMessage("Eamisterrainautrejoueur"));
					return true;
				}
				LocalPlayer LplayerAmis = null;
				// A name in the third argument is resolved from name to UUID, then to an
				// OfflinePlayer, then to a WorldGuard LocalPlayer. An unknown name stops the call
				// with Eaminonco.
				if(action.length>2){
					Aff.param.put("pseudoami", action[2]);
					pseudoEcrit = true; // pour ne pas provoquer de nullpointer
					//traduction du pseudo en uuid
					UUID UUIDamis = AC.joueursuuid.get(action[2]);
					OfflinePlayer OjoueurAmis = null;
					//traduction de l'uuid a l'offlineplayer
					if(UUIDamis!=null){OjoueurAmis = plugin.getServer().getOfflinePlayer(UUIDamis);}
					
					if (OjoueurAmis == null){
						Aff.erreurPlayer(joueur, Aff.getPhrase(monde).getMessage("Eaminonco"));
						return true;
					}
					LplayerAmis = plugin.getWorldGuard().wrapOfflinePlayer(OjoueurAmis);
				}
				
				switch (action[1]) {

					// Members are listed by UUID. Before each line the name and the online or
					// offline prefix are written into Aff.param, so that Ramilisteformat renders
					// that member.
					case "voir":
						if (region != null) {
							Aff.infoPlayer(joueur,Aff.getPhrase(monde).getMessage("Iamimenulistedebut"));
							Set<UUID> uidmbr = region.getMembers().getUniqueIds();
							if(uidmbr.size()>0){
								for (Iterator<UUID> it = uidmbr.iterator(); it.hasNext();)
								{
									OfflinePlayer curAmis = plugin.getServer().getOfflinePlayer(it.next());
										if(curAmis!=null){
											String onlineTXT = Aff.getPhrase(monde).getMessage("prefixdeco");
											if(curAmis.isOnline())onlineTXT = Aff.getPhrase(monde).getMessage("prefixco");
											Aff.param.put("pseudoamiliste", curAmis.getName());
											Aff.param.put("prefixlist", onlineTXT);
											Aff.reussiePlayer(joueur,Aff.getPhrase(monde).getMessage("Ramilisteformat"));
										} else{
											Aff.erreurPlayer(joueur, Aff.getPhrase(monde).getMessage("Eexeptioninfomessage")+"[1amis:curAmisNull]");

										}
								}
							}else{
								Aff.infoPlayer(joueur, Aff.getPhrase(monde).getMessage("Ilisteamiszero"));
							}
							Aff.infoPlayer(joueur,Aff.getPhrase(monde).getMessage("Iamimenulistefin"));
						} else{
							Aff.erreurPlayer(joueur, Aff.getPhrase(monde).getMessage("Eexeptioninfomessage")+"[1amis:regionNull]");
						}
						return true;

					// The owner cannot be added as a friend, and an existing member is not added
					// twice. isMemberOnly tells a member apart from an owner.
					case "plus":
						if(!pseudoEcrit){
							Aff.erreurPlayer(joueur,Aff.getPhrase(monde).getMessage("Eamipseudooublier"));
							return false;
						}
						if(LplayerAmis==null){return true;}
						if (region.isOwner(LplayerAmis)) { // deja proprietaire
							Aff.erreurPlayer(joueur, Aff.getPhrase(monde).getMessage("Eamiegocentrique"));
							return true;
						}
						if (region.isMemberOnly(LplayerAmis)) {
							Aff.erreurPlayer(joueur,Aff.getPhrase(monde).getMessage("Eamiajouterencore"));
							return true;
						}
						region.getMembers().addPlayer(LplayerAmis);
						Aff.infoPlayer(joueur, Aff.getPhrase(monde).getMessage("Iamiajoutinfo"));
						break;

					// Only a plain member can be removed. An owner, or a player who is not a
					// member, is refused.
					case "moins":
						if(!pseudoEcrit){
							Aff.erreurPlayer(joueur,Aff.getPhrase(monde).getMessage("Eamipseudooublier"));
							return false;
						}
						if(LplayerAmis==null){return true;}
						if (!region.isMemberOnly(LplayerAmis)) {
							Aff.erreurPlayer(joueur,Aff.getPhrase(monde).getMessage("Eamienleverencore"));
							return true;
						}
						region.getMembers().removePlayer(LplayerAmis);
						Aff.infoPlayer(joueur, Aff.getPhrase(monde).getMessage("Iamieleverinfo"));
						break;
						
					default:
						Aff.infoPlayer(joueur,Aff.getPhrase(monde).getMessage("Iamiaidetxt"));
						return false;
				}
				// Only "plus" and "moins" reach this point, and both require a name, so
				// LplayerAmis is set. The change is saved first, then the friend is told if
				// online, with the caller's feet chunk coordinates and world written into
				// Aff.param.
				if(pseudoEcrit){
					try {
						mgr.saveChanges();
						Aff.reussiePlayer(joueur, Aff.getPhrase(monde).getMessage("Ractionsucces"));
						Player playerAmis = plugin.getServer().getPlayer(LplayerAmis.getName());
						Aff.param.put("chunkX", String.valueOf(joueur.getLocation().getChunk().getX()));
						Aff.param.put("chunkZ", String.valueOf(joueur.getLocation().getChunk().getZ()));
						Aff.param.put("monde", joueur.getWorld().getName());
						if (playerAmis!=null) {
							switch (action[1]) {
								case "plus":
									Aff.infoPlayer(playerAmis,Aff.getPhrase(monde).getMessage("Imsgamiajout"));
									break;
								case "moins":
									Aff.infoPlayer(playerAmis,Aff.getPhrase(monde).getMessage("Imsgamiaenlever"));
									break;
							}
						}
					} catch (StorageException e) {
						Aff.erreurPlayer(
								joueur,Aff.getPhrase(monde).getMessage("Eexeptioninfomessage")+"[1amis:mgrNoSave:"+action[1]+"]");
						e.printStackTrace();
					}
				}
				return true;

			default:
				return false;
		}
		// Reached by the break exits of the prix and liste branches.
		return true;
	}

	/**
	 * Builds the region but does not add it to any manager. For a player with 2 claims at chunk
	 * (3,-1) and version "1.2", the id is <name>_3_X3Z-1_AC_1_2, because dots in the version
	 * become underscores. The corners span blocks 48 to 63 in X and -16 to -1 in Z, from y 0 to
	 * 256.
	 */
	public ProtectedRegion GetRgPlayer(Player player, Location location) {
		int NumeroCubo = getNbrRgPlayer(player) + 1;
		Chunk chunk = location.getChunk();
		String IdNewCubo = player.getName() + "_"
				+ NumeroCubo + "_X" + chunk.getX()
				+ "Z" + chunk.getZ()+"_AC_"+AC.getVersion().replaceAll("[.]", "_");

		int bx = chunk.getX() << 4;
		int bz = chunk.getZ() << 4;
		BlockVector pt1 = new BlockVector(bx, 0, bz);
		BlockVector pt2 = new BlockVector(bx + 15, 256, bz + 15);

		return new ProtectedCuboidRegion(IdNewCubo, pt1, pt2);
	}

	/**
	 * Returns true when any region other than "__global__" applies at the location in the player's
	 * world. A null set counts as free.
	 */
	public static boolean DejaCubo(Location location, Player joueur) {
		ApplicableRegionSet set = plugin.getWorldGuard().getRegionManager(joueur.getWorld()).getApplicableRegions(location);
		if (set == null) {
			return false;
		}
		for (ProtectedRegion region : set) {
			if (!"__global__".equals(region.getId())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Ownership is judged on the first region other than "__global__" in the set's iteration
	 * order. With overlapping regions, the answer depends on which one comes first.
	 */
	public static boolean CuboA(Location location, Player joueur) {
		if (!DejaCubo(location,joueur)) {
			return false;
		}
		ApplicableRegionSet set = plugin.getWorldGuard().getRegionManager(location.getWorld()).getApplicableRegions(location);
		for (ProtectedRegion region : set) {
			if (!"__global__".equals(region.getId())) {
				return region.getOwners().contains(plugin.getWorldGuard().wrapPlayer(joueur));
			}
		}
		return false;
	}

	/**
	 * Returns the first name from the owners' name set of the first region other than
	 * "__global__". When that region has no name-based owners the loop moves on, and the call ends
	 * with "* personne *".
	 */
	public static String CuboPourQui(Location location, Player joueur) {
		if (!DejaCubo(location,joueur)) {
			return "* personne *";
		}
		ApplicableRegionSet set = plugin.getWorldGuard().getRegionManager(joueur.getWorld()).getApplicableRegions(location);
		for (ProtectedRegion region : set) {
			if (!"__global__".equals(region.getId())) {
				for (Iterator<String> it = region.getOwners().getPlayers().iterator(); it.hasNext();)
    			{
    			    String nomPlayer=it.next();
    			    return nomPlayer;
    			}
			}
		}
		return "* personne *";
	}

	/**
	 * Returns the empty string for a free location. Callers that remove or fetch regions check
	 * DejaCubo before relying on the id.
	 */
	public static String CuboIdLocationAC(Location location, Player joueur) {
		if (!DejaCubo(location,joueur)) {
			return "";
		}
		ApplicableRegionSet set = plugin.getWorldGuard().getRegionManager(joueur.getWorld()).getApplicableRegions(location);
		for (ProtectedRegion region : set) {
			if (!"__global__".equals(region.getId())) {
				return region.getId();
			}
		}
		return "";
	}

	/**
	 * Counts the regions of the plugin's current player in that player's world, using WorldGuard's
	 * getRegionCountOfPlayer.
	 */
	public static int getNbrRgPlayer(Player player) {
		RegionManager rgm = plugin.getWorldGuard().getRegionManager(plugin.getPlayer().getWorld());
		LocalPlayer Lplayer = plugin.getWorldGuard().wrapPlayer(plugin.getPlayer());
		return rgm.getRegionCountOfPlayer(Lplayer);
	}
	static{
		AideAction = new String[12];
		AideAction[0] = "   ***    Accueuil    ***   \n§aliste des commandes d'AchaChunk (ou /cubo)\n§d/cubo prix §e------- §3/cubo aide 1\n§d/cubo acheter §e--- §3/cubo aide 2\n§d/cubo vendre §e---- §3/cubo aide 3\n§d/cubo liste §e------ §3/cubo aide 4\n§d/cubo amis §e------ §3/cubo aide 5\n§d/cubo carte §e------ §3/cubo aide 9\n§d/cubo slimes §e------ §3/cubo aide 10\n§dcontact §e--------- §3/cubo aide 11\n§4Attention, le 'terrain' est le chunk ou vous êtes";
		AideAction[1]  = "§d/cubo prix §epermet de connaitre le prix du terrain\n§4si ce terrain n'est pas libre, §evous aurez le nom du\nproprietaire, et §4il ne seras pas achetable §edans ce cas";
		AideAction[2]  = "§d/cubo acheter §epermet d'acheter ce terrain, 2 conditions:\n1: ce terrain §4DOIT §eetre libre, 2: vous §4DEVEZ §eavoir l'argent\nsi ces 2 condition sont réunies, le terrain seras a vous!";
		AideAction[3]  = "§d/cubo vendre §epermet de vendre le terrain, mais\nattention ce terrain DOIT etre à toi, et cette §4action §esera\n§4immediate et irreversible (prix), §esoyez donc attentif!\n§4ATTENTION: il est possible de ne pas pouvoir vendre son/ses\nterrain(s), faite '/cubo liste' pour avoir l'info corecte";
		AideAction[4]  = "§d/cubo liste §epermet de voir ses terrain dont on est l'acheteur\n§4Cette partie n'est pas encore faite, pardonnez moi des gènes!";
		AideAction[5]  = "§d/cubo amis §epermet de géré ses §6amis §edans ce terrain,\n§6joueur qui pourons y casser ou y poser les block:\n§d/cubo amis plus §e------ §3/cubo aide 6\n§d/cubo amis voir §e------ §3/cubo aide 7\n§d/cubo amis moins §e----- §3/cubo aide 8\n";
		AideAction[6]  = "§d/cubo amis plus §6<pseudo> §epermet d'ajouter §6<pseudo> §een\ntant que membre sur ce terrain, ne mettez qu'§4un pseudo a\nla foix§e, les autres pseudo serons ignorer";
		AideAction[7]  = "§d/cubo amis voir §ete permetras de savoir exactement qui est ajouter\ndans ce terrain, pratique pour mieux gerer ses §6amis";
		AideAction[8]  = "§d/cubo amis moins §6<pseudo> §epermet d'enlever §6<pseudo> §edes gents\npouvant construire dans ce terrain, ne mettez qu'§4un pseudo a\nla foix§e, les autres pseudo serons ignorer";
		AideAction[9]  = "§d/cubo carte §6(pseudo) §epermet de voir la carte des terrains\nSi §6pseudo §e est préciser, vous aurez sa vue.";
		AideAction[10]  = "§d/cubo slimes §epermet de voir la carte des chunks\nà slimes";
		AideAction[11] = "merci d'avoir lu l'aide en entier, §2AchaChunk, créer par AuteurDemo\n§4n'hesitez pas de me contactez par mail pour me donnez vos impressions\n§6contact@auteur.example, §2AchaChunk "+ AC.getVersion() + ", création Mars 2016\n"+"http://plugin.example/AchaChunk/";
	}
}
