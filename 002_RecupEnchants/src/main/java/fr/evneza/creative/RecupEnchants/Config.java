/*
 * Config reads the plugin's YAML configuration to decide, per world, which actions (recover,
 * separate, raise, combine, tag) are enabled and which enchantment lists they use. load must run
 * before anything else: it stores the plugin, writes every known enchantment name to a side file,
 * and fills the map of short keys to paths. get turns a world name into a group section, and the
 * instance getters read from that section, falling back to fixed defaults when it or a key is
 * missing. The static tag methods match block types against keys under "tags.".
 */
package fr.evneza.creative.RecupEnchants;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;

/**
 * Each instance pairs one world name with one group section; the section may be null, and every
 * getter then returns its default.
 */
public class Config {
	public static String InfosBlock = "Infos";
	public static RE plugin = null;
	private static String mondes = "mondes.";
	private static String mondeDefaut = "defaut";
	private static String groupes = "groupes.";
	/**
	 * Maps short internal keys to paths relative to a group section, e.g. "recup-nom" to
	 * "recuperer.nom"; only load fills it, so the getters depend on load having run.
	 */
	private static Map<String, String> param = new LinkedHashMap<String, String>();
	private static String listes = "listes.";
	private static String listeDefaut = "defaut";
	private static String typeDefaut = "blanche";
	private static String effetDefaut = "remplace";
	/**
	 * One shared empty list is returned by every list getter when nothing is configured, so any
	 * change a caller makes to it is seen by all Config objects.
	 */
	private static List<?> listesDefaut = new ArrayList<Object>();
	private static List<String> Tous;
	private static String uriTag = "tags.";
	public static String[] tags;

	private ConfigurationSection partieGroupe;
	private String monde;

	/**
	 * Needed before get, which reads plugin.getConfig(); calling it again just overwrites the same
	 * map entries, and it always returns true.
	 */
	public static boolean load(RE pl) {
		plugin = pl;
		saveEnchants();
		param.put("recuperable?", "recuperer.utiliser");
		param.put("recup-effet", "recuperer.effet");
		param.put("recup-nom", "recuperer.nom");
		param.put("recup-type", "recuperer.type");

		param.put("separable?", "separer.utiliser");
		param.put("separ-effet", "separer.effet");
		param.put("separ-nom", "separer.nom");
		param.put("separ-type", "separer.type");

		param.put("augmentable?", "augmenter.utiliser");
		param.put("augment-nom", "augmenter.nom");
		param.put("augment-type", "augmenter.type");

		param.put("combinable?", "combiner.utiliser");
		param.put("combin-nom", "combiner.nom");
		param.put("combin-type", "combiner.type");
		
		param.put("taggable?", "tagguer.utiliser");

		return true;
	}
	
	/**
	 * Collects the lowercased name of each registered enchantment and rewrites them into a file
	 * whose path is relative to the process working directory.
	 */
	private static void saveEnchants() {
		Tous = new ArrayList<String>();
		Enchantment[] ToutEnch = Enchantment.values();
		for (int i = 0; i < ToutEnch.length; i++) {
			Enchantment Ench = ToutEnch[i];
			Tous.add(Ench.getName().toLowerCase());
		}
		String FichierUri = "./plugins/RecupEnchants/EnchantementsExistants.yml"; // uri fichier des enchantements existants

		File FichierMemo = new File(FichierUri);
		if (FichierMemo == null || !FichierMemo.exists()) { // si fichier n'existe pas c'est la première fois
			File FichierLangue = new File(FichierUri);
			if (FichierLangue == null || !FichierLangue.exists()) {
				// alors on le créer
				try { // création fichier vierge
					// An empty file is created first so that the load below has a file to read; a
					// write failure is only logged and the method continues.
					BufferedWriter writer = new BufferedWriter(new FileWriter(FichierLangue));
					writer.write("");
					writer.close();
					Aff.InfoConsole("le fichier de configuration '" + FichierUri + "' a été créer.");
				} catch (IOException e) { // si une erreur
					Aff.ErreurConsole(e.getMessage());
					Aff.ErreurConsole("le fichier de configuration '" + FichierUri + "' n'a pas été créer");
				}
			}
		}
		// Other keys already in the file are kept; only the list key set below is replaced, so the
		// file matches the current enchantments each time load runs.
		YamlConfiguration config = YamlConfiguration.loadConfiguration(FichierMemo);

		config.set("EnchantementsExistant", Tous);

		try {
			config.save(FichierMemo);
		} catch (IOException e) {
			Aff.ErreurConsole(e.getMessage());
		}
	}

	public static Config get(World monde) {
		return get(monde.getName());
	}

	/**
	 * A world literally named "defaut" uses "groupes.defaut" directly when that group exists; any
	 * other world goes through its "mondes." entry.
	 */
	public static Config get(String monde) {
		FileConfiguration conf = plugin.getConfig();
		if (conf.contains(groupes + monde) && monde.equals(mondeDefaut)) {
			return new Config(conf.getConfigurationSection(groupes + monde), monde);
		}
		// A world not listed under "mondes." falls back to group "defaut"; e.g. mondes.nether: pvp
		// gives groupes.pvp, while an unlisted world gives groupes.defaut, and a missing group
		// yields a null section.
		String groupe = conf.getString(mondes + monde, mondeDefaut);
		return new Config(conf.getConfigurationSection(groupes + groupe), monde);
	}

	public Config(ConfigurationSection groupe, String monde) {
		this.partieGroupe = groupe;
		this.monde = monde;
	}

	public String getMonde() {
		return monde;
	}

	/**
	 * Disabled when no group section or no "recuperer.utiliser" key exists.
	 */
	public boolean estRecuparable() {
		if (partieGroupe == null)
			return false;
		return partieGroupe.getBoolean(param.get("recuperable?"), false);
	}

	/**
	 * Defaults to "remplace" when nothing is set.
	 */
	public String getEffetRecuperer() {
		if (partieGroupe == null)
			return effetDefaut;
		return partieGroupe.getString(param.get("recup-effet"), effetDefaut);
	}

	public String getNomRecuperer() {
		if (partieGroupe == null)
			return listeDefaut;
		return partieGroupe.getString(param.get("recup-nom"), listeDefaut);
	}

	/**
	 * Defaults to "blanche" when nothing is set.
	 */
	public String getTypeRecuperer() {
		if (partieGroupe == null)
			return typeDefaut;
		return partieGroupe.getString(param.get("recup-type"), typeDefaut);
	}

	/**
	 * The list path is built inside the group section, not the root: recuperer.nom: outils reads
	 * "listes.outils" from the group, and with no name set it reads "listes.defaut".
	 */
	public List<?> getListeRecuperer() {
		if (partieGroupe == null)
			return listesDefaut;
		return partieGroupe.getList(listes + getNomRecuperer(), listesDefaut);
	}

	public boolean estSeparable() {
		if (partieGroupe == null)
			return false;
		return partieGroupe.getBoolean(param.get("separable?"), false);
	}

	public String getEffetSeparer() {
		if (partieGroupe == null)
			return effetDefaut;
		return partieGroupe.getString(param.get("separ-effet"), effetDefaut);
	}

	public String getNomSeparer() {
		if (partieGroupe == null)
			return listeDefaut;
		return partieGroupe.getString(param.get("separ-nom"), listeDefaut);
	}

	public String getTypeSeparer() {
		if (partieGroupe == null)
			return typeDefaut;
		return partieGroupe.getString(param.get("separ-type"), typeDefaut);
	}

	/**
	 * Same lookup as getListeRecuperer, with the name taken from "separer.nom".
	 */
	public List<?> getListeSeparer() {
		if (partieGroupe == null)
			return listesDefaut;
		return partieGroupe.getList(listes + getNomSeparer(), listesDefaut);
	}

	public boolean estAugmentable() {
		if (partieGroupe == null)
			return false;
		return partieGroupe.getBoolean(param.get("augmentable?"), false);
	}

	public String getNomAugmenter() {
		if (partieGroupe == null)
			return listeDefaut;
		return partieGroupe.getString(param.get("augment-nom"), listeDefaut);
	}

	public String getTypeAugmenter() {
		if (partieGroupe == null)
			return typeDefaut;
		return partieGroupe.getString(param.get("augment-type"), typeDefaut);
	}

	/**
	 * Same lookup, with the name taken from "augmenter.nom".
	 */
	public List<?> getListeAugmenter() {
		if (partieGroupe == null)
			return listesDefaut;
		return partieGroupe.getList(listes + getNomAugmenter(), listesDefaut);
	}

	public boolean estCombinable() {
		if (partieGroupe == null)
			return false;
		return partieGroupe.getBoolean(param.get("combinable?"), false);
	}

	public String getNomCombiner() {
		if (partieGroupe == null)
			return listeDefaut;
		return partieGroupe.getString(param.get("combin-nom"), listeDefaut);
	}

	public String getTypeCombiner() {
		if (partieGroupe == null)
			return typeDefaut;
		return partieGroupe.getString(param.get("combin-type"), typeDefaut);
	}

	/**
	 * Same lookup, with the name taken from "combiner.nom".
	 */
	public List<?> getListeCombiner() {
		if (partieGroupe == null)
			return listesDefaut;
		return partieGroupe.getList(listes + getNomCombiner(), listesDefaut);
	}

	/**
	 * Only the enabled flag exists for tagging; tag contents are read by the static methods below
	 * from the root configuration, not from the group.
	 */
	public boolean estTaggable() {
		if (partieGroupe == null)
			return false;
		return partieGroupe.getBoolean(param.get("taggable?"), false);
	}
	
	/**
	 * retourne la liste des tags de la config
	 * @return iterator, null si la section est introuvable
	 */
	public static Iterator<String> getTagExistant() {
		// getKeys(false) returns only direct children, i.e. the tag names; a missing section
		// raises the caught NullPointerException, which is logged, and null is returned.
		try {
			return plugin.getConfig().getConfigurationSection(uriTag).getKeys(false).iterator();
		} catch (NullPointerException e) {
			Aff.ErreurConsole("Attention, la section de config 'tags.' est introuvable!");
			return null;
		}
	}
	
	/**
	 * verification de l'existence du tag dans la config
	 * @param tag
	 */
	public static boolean estUnTag(String tag) {
		// The first call only checks for a missing section; a second call is made because an
		// iterator can be walked only once, and the scan is linear over all tag names.
		if (getTagExistant() == null)
			return false;
		Iterator<String> IT = getTagExistant();
		while (IT.hasNext())
			if (IT.next().equals(tag))
				return true;
		return false;
	}
	
	/**
	 * retourne la liste des blocks affectés par le tag
	 * @param tag
	 * @return iterator, null si la section est introuvable
	 */
	public static Iterator<String> getBlockAffecter(String tag) {
		try {
			// Keys under "tags.<tag>" are material names; a missing section is logged and gives
			// null.
			return plugin.getConfig().getConfigurationSection(uriTag+tag).getKeys(false).iterator();
		} catch (NullPointerException e) {
			Aff.ErreurConsole("Attention, la section de config 'tags."+tag+"' est introuvable!");
			return null;
		}
	}
	
	/**
	 * verification de l'existence du block dans la config
	 * @param tag
	 * @param block (item du block placé)
	 */
	public static boolean estUnBlockAffecter(String tag, ItemStack block) {
		// Keys are compared with the material name lowercased, e.g. DIAMOND_BLOCK becomes
		// "diamond_block", so keys must be written in lowercase to match.
		if (!estUnTag(tag))
			return false;
		Iterator<String> IT = getBlockAffecter(tag);
		while (IT.hasNext()) {
			String materiel = IT.next();
			if (materiel.equals(block.getType().name().toLowerCase())
					&& plugin.getConfig().contains(uriTag + tag + "." + materiel))
				return true;
		}
		return false;
	}
	
	/**
	 * verification de l'existence du block dans la config
	 * @param tag
	 * @param block (block cassé)
	 */
	public static boolean estUnBlockAffecter(String tag, Block block) {
		// Same matching as the ItemStack version, using the type of the block in the world.
		if (!estUnTag(tag))
			return false;
		Iterator<String> IT = getBlockAffecter(tag);
		while (IT.hasNext()) {
			String materiel = IT.next();
			if (materiel.equals(block.getType().name().toLowerCase())
					&& plugin.getConfig().contains(uriTag + tag + "." + materiel))
				return true;
		}
		return false;
	}
	
	/**
	 * retourne la section de config du block pour ce tag
	 * @param tag
	 * @param block (item du block placé)
	 * @return la section, sinon null
	 */
	public static ConfigurationSection getListeBlockAffecter(String tag, ItemStack block) {
		// Returns the section of the first key that matches the item's lowercased material, or
		// null when the tag is unknown or nothing matches.
		if (!estUnTag(tag))
			return null;
		Iterator<String> IT = getBlockAffecter(tag);
		while (IT.hasNext()) {
			String materiel = IT.next();
			if (materiel.equals(block.getType().name().toLowerCase())
					&& plugin.getConfig().contains(uriTag + tag + "." + materiel))
				return plugin.getConfig().getConfigurationSection(uriTag + tag + "." + materiel);
		}
		return null;
	}
	
	/**
	 * retourne la section de config du block pour ce tag
	 * @param tag
	 * @param block (block cassé)
	 * @return la section, sinon null
	 */
	public static ConfigurationSection getListeBlockAffecter(String tag, Block block) {
		// Same as the ItemStack version, matched against the block's type.
		if (!estUnTag(tag))
			return null;
		Iterator<String> IT = getBlockAffecter(tag);
		while (IT.hasNext()) {
			String materiel = IT.next();
			if (materiel.equals(block.getType().name().toLowerCase())
					&& plugin.getConfig().contains(uriTag + tag + "." + materiel))
				return plugin.getConfig().getConfigurationSection(uriTag + tag + "." + materiel);
		}
		return null;
	}
}
