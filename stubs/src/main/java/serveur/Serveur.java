/*
 * Stand-in de l'hôte : un serveur Minecraft 1.12 réduit à ce que les trois plugins demandent.
 * Il crée le monde "world", enregistre WorldEdit, WorldGuard et une économie en mémoire (service Vault),
 * charge chaque plugin d'après son plugin.yml, l'active, puis lit les lignes de la console jusqu'à "stop".
 */
package serveur;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.flags.DefaultFlag;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.command.BlockCommandSender;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Serveur extends Server {
	/** L'économie en mémoire que le serveur sert comme Economy de Vault ; les soldes partent de 0. */
	static class Banque implements Economy {
		private final Map<UUID, Double> soldes = new HashMap<>();

		public double getBalance(OfflinePlayer joueur) { return soldes.getOrDefault(joueur.getUniqueId(), 0.0); }

		public EconomyResponse withdrawPlayer(OfflinePlayer joueur, double montant) { return depositPlayer(joueur, -montant); }

		public EconomyResponse depositPlayer(OfflinePlayer joueur, double montant) {
			soldes.merge(joueur.getUniqueId(), montant, Double::sum);
			return new EconomyResponse(montant, getBalance(joueur));
		}
	}

	private final World monde = new World("world", 20160401L);
	private final Banque banque = new Banque();
	private final List<JavaPlugin> charges = new ArrayList<>();
	private final WorldGuardPlugin worldGuard = new WorldGuardPlugin();

	public static void main(String[] jars) throws Exception {
		Serveur serveur = new Serveur();
		for (String jar : jars) {
			serveur.charger(new URLClassLoader(new URL[] { new File(jar).toURI().toURL() }, Serveur.class.getClassLoader()));
		}
		serveur.activer();
		BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String ligne = console.readLine(); ligne != null && !ligne.trim().equals("stop"); ligne = console.readLine()) {
			serveur.taper(ligne);
		}
		serveur.arreter();
	}

	public Serveur() {
		Bukkit.setServer(this);
		mondes.put(monde.getName(), monde);
		WorldEditPlugin worldEdit = new WorldEditPlugin();
		worldEdit.init(this, "WorldEdit", null, null);
		worldGuard.init(this, "WorldGuard", null, null);
		getPluginManager().ajouter(worldEdit);
		getPluginManager().ajouter(worldGuard);
		getServicesManager().register(Economy.class, banque);
	}

	/** Charge le plugin dont le plugin.yml est lu par ce chargeur de classes (un jar, ou le classpath des tests). */
	@SuppressWarnings("unchecked")
	public JavaPlugin charger(ClassLoader chargeur) throws Exception {
		Map<String, Object> description;
		try (InputStream yml = chargeur.getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(yml);
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, chargeur).getDeclaredConstructor().newInstance();
		plugin.init(this, (String) description.get("name"), chargeur, (Map<String, Map<String, Object>>) description.get("commands"));
		getPluginManager().ajouter(plugin);
		charges.add(plugin);
		return plugin;
	}

	public void activer() {
		for (JavaPlugin plugin : charges) {
			try {
				plugin.onEnable();
			} catch (Throwable e) {
				e.printStackTrace();
				dire("Erreur a l'activation de " + plugin.getName());
			}
		}
	}

	public void arreter() {
		// Unlike a real server, which catches a failing onDisable, an exception here ends the loop
		// and the remaining plugins are never disabled.
		for (JavaPlugin plugin : charges) plugin.onDisable();
	}

	/** Le joueur de ce nom ; nommé la première fois, ou après être parti, il rejoint le serveur. */
	public Player joueur(String nom) {
		Player joueur = getPlayer(nom);
		if (joueur == null) {
			joueur = connus.computeIfAbsent(UUID.nameUUIDFromBytes(("OfflinePlayer:" + nom).getBytes(StandardCharsets.UTF_8)), id -> new Player(nom, id, new Location(monde, 0.5, 64, 0.5)));
			joueurs.put(nom.toLowerCase(), joueur);
			getPluginManager().callEvent(new PlayerJoinEvent(joueur));
		}
		return joueur;
	}

	/** Des lignes de la console ; rend ce qu'elles y ont écrit. */
	public String taper(String... lignes) {
		int debut = journal.size();
		for (String ligne : lignes) ligne(ligne);
		return String.join("\n", journal.subList(debut, journal.size()));
	}

	private void ligne(String ligne) {
		String[] mots = ligne.trim().split("\\s+");
		try {
			switch (mots[0]) {
				case "":
					return;
				case "bloc":
					String[] materiau = mots[4].split(":");
					Block pose = bloc(mots, 1);
					pose.setType(Material.valueOf(materiau[0].toUpperCase()));
					if (materiau.length > 1) pose.setData(Byte.parseByte(materiau[1]));
					return;
				case "coffre":
					BlockState etat = bloc(mots, 1).getState();
					if (!(etat instanceof InventoryHolder)) {
						dire("pas de coffre en " + mots[1] + " " + mots[2] + " " + mots[3]);
						return;
					}
					lister("coffre", ((InventoryHolder) etat).getInventory().getContents(), 0);
					return;
				case "commande":
					executer(new BlockCommandSender(bloc(mots, 1)), Arrays.copyOfRange(mots, 4, mots.length));
					return;
				default:
					joueur(mots[0], mots);
			}
		} catch (RuntimeException e) {
			dire("ligne incomprise (" + e + ") : " + ligne);
		}
	}

	private void joueur(String nom, String[] mots) {
		Player joueur = joueur(nom);
		String action = mots.length > 1 ? mots[1] : "";
		PlayerInventory inventaire = joueur.getInventory();
		if (action.startsWith("/")) {
			executer(joueur, Arrays.copyOfRange(mots, 1, mots.length));
			return;
		}
		switch (action) {
			case "tp":
				ProtectedRegion avant = accueil(joueur.getLocation());
				joueur.teleport(new Location(monde, Double.parseDouble(mots[2]), Double.parseDouble(mots[3]), Double.parseDouble(mots[4])));
				ProtectedRegion apres = accueil(joueur.getLocation());
				if (apres != null && apres != avant) joueur.sendMessage(apres.getFlag(DefaultFlag.GREET_MESSAGE));
				break;
			case "op":
				joueur.setOp(true);
				dire(nom + " est operateur");
				break;
			case "niveau":
				joueur.setLevel(Integer.parseInt(mots[2]));
				dire(nom + " : niveau " + joueur.getLevel());
				break;
			case "argent":
				banque.depositPlayer(joueur, Double.parseDouble(mots[2]));
				dire(nom + " : solde " + banque.getBalance(joueur));
				break;
			case "main":
				inventaire.setItemInMainHand(objet(mots));
				dire(nom + " : main " + inventaire.getItemInMainHand());
				break;
			case "gauche":
				inventaire.setItemInOffHand(objet(mots));
				dire(nom + " : gauche " + inventaire.getItemInOffHand());
				break;
			case "sac":
				inventaire.addItem(objet(mots));
				dire(nom + " : sac " + mots[2]);
				break;
			case "inventaire":
				dire(nom + " : main " + inventaire.getItemInMainHand() + ", gauche " + inventaire.getItemInOffHand());
				lister("case", inventaire.getStorageContents(), 1);
				break;
			case "casse":
				casser(joueur, bloc(mots, 2));
				break;
			case "pose":
				poser(joueur, bloc(mots, 2));
				break;
			case "meurt":
				mourir(joueur);
				break;
			case "quitte":
				// A real server fires PlayerQuitEvent when a player leaves; none is fired here.
				joueurs.remove(nom.toLowerCase());
				dire(nom + " quitte le serveur");
				break;
			default:
				dire("action inconnue : " + action);
		}
	}

	private Block bloc(String[] mots, int depuis) {
		return monde.getBlockAt(Integer.parseInt(mots[depuis]), Integer.parseInt(mots[depuis + 1]), Integer.parseInt(mots[depuis + 2]));
	}

	private void lister(String quoi, ItemStack[] cases, int depuis) {
		for (int i = depuis; i < cases.length; i++) {
			if (!Inventory.vide(cases[i])) dire("  " + quoi + " " + i + " : " + cases[i]);
		}
	}

	/** La région à cette position qui a un message d'accueil (WorldGuard le montre à qui y entre). */
	private ProtectedRegion accueil(Location position) {
		for (ProtectedRegion region : worldGuard.getRegionManager(monde).getApplicableRegions(position)) {
			if (region.getFlag(DefaultFlag.GREET_MESSAGE) != null) return region;
		}
		return null;
	}

	/** MATERIAU [nombre] [ENCHANT:niveau…] ; sur un livre enchanté, les enchantements sont stockés. */
	private ItemStack objet(String[] mots) {
		int suite = mots.length > 3 && mots[3].matches("\\d+") ? 4 : 3;
		ItemStack objet = new ItemStack(Material.valueOf(mots[2].toUpperCase()), suite == 4 ? Integer.parseInt(mots[3]) : 1);
		ItemMeta meta = objet.getItemMeta();
		for (String enchant : Arrays.copyOfRange(mots, suite, mots.length)) {
			String[] parties = enchant.split(":");
			Enchantment enchantement = Arrays.stream(Enchantment.values()).filter(e -> e.getName().equalsIgnoreCase(parties[0])).findFirst().orElse(null);
			int niveau = Integer.parseInt(parties[1]);
			if (meta instanceof EnchantmentStorageMeta) ((EnchantmentStorageMeta) meta).addStoredEnchant(enchantement, niveau, true);
			else meta.addEnchant(enchantement, niveau, true);
		}
		objet.setItemMeta(meta);
		return objet;
	}

	private void executer(CommandSender sender, String[] mots) {
		String label = mots[0].substring(1);
		String[] args = Arrays.copyOfRange(mots, 1, mots.length);
		for (Plugin plugin : getPluginManager().getPlugins()) {
			PluginCommand commande = plugin instanceof JavaPlugin ? ((JavaPlugin) plugin).trouverCommande(label) : null;
			if (commande == null) continue;
			try {
				commande.execute(sender, label, args);
			} catch (Throwable e) {
				e.printStackTrace();
				sender.sendMessage("Erreur interne en executant /" + label);
			}
			return;
		}
		sender.sendMessage("Commande inconnue : /" + label);
	}

	private void casser(Player joueur, Block bloc) {
		Collection<ItemStack> drops = bloc.getDrops();
		BlockBreakEvent evenement = new BlockBreakEvent(bloc, joueur);
		getPluginManager().callEvent(evenement);
		if (evenement.isCancelled()) {
			dire("casse annulee");
			return;
		}
		bloc.setType(Material.AIR);
		if (evenement.isDropItems()) drops.forEach(objet -> monde.dropItemNaturally(bloc.getLocation(), objet));
		// Experience is only reported, never spawned as orbs as a real server would.
		if (evenement.getExpToDrop() > 0) dire("experience lachee : " + evenement.getExpToDrop());
	}

	private void poser(Player joueur, Block bloc) {
		ItemStack main = joueur.getItemInHand();
		if (Inventory.vide(main)) {
			dire("rien en main");
			return;
		}
		Material avant = bloc.getType();
		bloc.setType(main.getType());
		BlockPlaceEvent evenement = new BlockPlaceEvent(bloc, joueur);
		getPluginManager().callEvent(evenement);
		if (evenement.isCancelled()) {
			bloc.setType(avant);
			dire("pose annulee");
			return;
		}
		main.setAmount(main.getAmount() - 1);
		dire(joueur.getName() + " pose " + bloc.getType());
	}

	/** Les objets du joueur tombent, sauf ceux que les plugins retirent des drops ; puis il réapparaît. */
	private void mourir(Player joueur) {
		List<ItemStack> drops = new ArrayList<>();
		for (ItemStack objet : joueur.getInventory().getContents()) {
			if (!Inventory.vide(objet)) drops.add(objet);
		}
		getPluginManager().callEvent(new PlayerDeathEvent(joueur, drops));
		// Unlike a real server, there is no keepInventory choice: the inventory is cleared
		// whatever the listeners did, and the player's level survives death.
		joueur.getInventory().clear();
		drops.forEach(objet -> monde.dropItemNaturally(joueur.getLocation(), objet));
		// Respawn happens at once and the player stays where they died; a real server waits for
		// the client and moves them to a spawn point.
		getPluginManager().callEvent(new PlayerRespawnEvent(joueur));
		dire(joueur.getName() + " reapparait");
	}
}
