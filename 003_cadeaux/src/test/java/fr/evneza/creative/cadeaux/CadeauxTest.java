/*
 * Runs the Cadeaux plugin in a Serveur loaded once for the whole class, and checks it end to end
 * through Serveur.taper, which takes script lines and returns the text they printed. The scripts
 * place chests, move players onto them and type commands, either as a player or from a command
 * block at 0 60 0. The tests then read chest contents back through the world's live inventories
 * and the saved files. The static serveur and cadeaux are shared by every test, so each test uses
 * its own coordinates and player names and relies on no other test's chests or players.
 */
package fr.evneza.creative.cadeaux;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Chest;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import serveur.Serveur;

/** Cadeaux chargé d'après son plugin.yml par le serveur stand-in ; chaque test a ses joueurs et ses coffres. */
class CadeauxTest {
	static Serveur serveur;
	static Cadeaux cadeaux;

	@BeforeAll
	static void demarrer() throws Exception {
		File dossier = new File("plugins/Cadeaux");
		// Deletes any plugin folder left by an earlier run before the plugin loads, so the
		// Coffres.yml checked below starts without old chests. Sorting paths in reverse puts each
		// file ahead of its directory, so every directory is already empty when File.delete
		// reaches it.
		if (dossier.exists()) Files.walk(dossier.toPath()).sorted(Comparator.reverseOrder()).map(p -> p.toFile()).forEach(File::delete);
		serveur = new Serveur();
		// The returned plugin is cast to the Cadeaux class this test sees, which only succeeds if
		// it was loaded through the class loader given here; a class from another loader would
		// throw ClassCastException.
		cadeaux = (Cadeaux) serveur.charger(CadeauxTest.class.getClassLoader());
		serveur.activer();
	}

	@AfterEach
	void reglagesDeBase() { cadeaux.reloadConfig(); }

	/**
	 * Casts the block state to Chest, so it works on CHEST and TRAPPED_CHEST positions and throws
	 * ClassCastException on any other block. The inventory is the one kept with the block, so
	 * setItem here changes what the plugin reads later.
	 */
	static Inventory coffre(int x, int y, int z) {
		return ((Chest) serveur.getWorld("world").getBlockAt(x, y, z).getState()).getInventory();
	}

	/**
	 * Copies the slots into an ArrayList, because the fixed-size list from Arrays.asList cannot
	 * removeIf, then drops the slots Inventory.vide accepts. The remaining stacks keep slot order,
	 * which the toString comparisons rely on.
	 */
	static List<ItemStack> contenu(int x, int y, int z) {
		List<ItemStack> objets = new ArrayList<>(Arrays.asList(coffre(x, y, z).getContents()));
		objets.removeIf(Inventory::vide);
		return objets;
	}

	@Test
	void demarrageEtCoffreCadeau() throws Exception {
		assertTrue(serveur.journal.contains("[Cadeaux] [Info] Activation de la version 1.0.1 avec succes"));
		// No chest is placed at this position yet, so /cado is refused; once a chest is placed
		// there, the same command saves it.
		assertTrue(serveur.taper("Cado tp 100 64 100", "Cado /cado").contains("ce n'est pas un coffre cible"));
		assertTrue(serveur.taper("bloc 100 64 100 CHEST", "Cado /cado").contains("sauvegarde du coffre réalisée avec succés"));
		String fichier = Files.readString(new File("plugins/Cadeaux/Coffres.yml").toPath());
		// Matches the Coffres.yml text exactly: pseudo, x, y and z nested under the player's UUID
		// with eight-space indentation. Any change of key order or indentation breaks this
		// assertion.
		assertTrue(fichier.contains(serveur.joueur("Cado").getUniqueId() + ":\n        pseudo: Cado\n        x: 100\n        y: 64\n        z: 100"));
		assertTrue(serveur.taper("bloc 100 64 100 WHITE_SHULKER_BOX", "Cado /cado").contains("sauvegarde du coffre réalisée avec succés"));
	}

	@Test
	void coffreSource() {
		assertTrue(serveur.taper("Src tp 110 64 110", "Src /cadeaux source tresor").contains("ce n'est pas un coffre source"));
		// A trapped chest is accepted as a source block, but the name defaut is refused, since it
		// is kept for the random mode used in distribuerAuHasard.
		assertTrue(serveur.taper("bloc 110 64 110 TRAPPED_CHEST", "Src /cadeaux source defaut").contains("le nom 'defaut' est utiliser pour le systeme aléatoire"));
		assertTrue(serveur.taper("Src /cadeaux source tresor").contains("sauvegarde du coffre réalisée avec succés"));
		// Each source is saved twice: by name under nom.<world>.sources.<name>, and by position
		// under coffre.<world>.<x>.<y>.<z> together with its type.
		assertEquals(110, Coffre.getConfigCoffres().getInt("nom.world.sources.tresor.x"));
		assertEquals("source", Coffre.getConfigCoffres().getString("coffre.world.110.64.110.type"));
	}

	@Test
	void distribuerDepuisUnBlocDeCommande() {
		// Chest 120 64 120 becomes the source lot and chest 121 64 120 becomes Dis's target; each
		// tp puts Dis on a chest before the command that registers it.
		serveur.taper("bloc 120 64 120 CHEST", "Dis tp 120 64 120", "Dis /cadeaux source lot", "bloc 121 64 120 CHEST", "Dis tp 121 64 120", "Dis /cado");
		coffre(120, 64, 120).setItem(0, new ItemStack(Material.DIAMOND, 3));
		coffre(120, 64, 120).setItem(5, new ItemStack(Material.APPLE, 2));
		// Sans has no target chest. A distribution from the command block reaches both players,
		// and the giver is shown as '@'.
		String sortie = serveur.taper("Sans tp 0 64 0", "commande 0 60 0 /cadeaux distribuer lot");
		assertTrue(sortie.contains("[Dis] [Cadeaux] tu as eu le groupe de cadeaux nommé 'lot' par '@'"));
		assertTrue(sortie.contains("[Sans] [Cadeaux] tu as faillis avoir le groupe de cadeaux nommé 'lot' par '@', mais aucun coffre cadeau a ton nom n'a pas été trouver\n[Sans] pour enregistrer un coffre de réception des cadeaux, place toi sur un coffre à toi, puis fait cette commande: /cado"));
		assertEquals("[DIAMOND x3, APPLE x2]", contenu(121, 64, 120).toString());

		for (int i = 0; i < 27; i++) coffre(120, 64, 120).setItem(i, new ItemStack(Material.EMERALD, 1));
		serveur.taper("commande 0 60 0 /cadeaux distribuer lot 5");
		assertEquals("[DIAMOND x3, APPLE x2, EMERALD x5]", contenu(121, 64, 120).toString());
		// Worked numbers: after count 5 the target holds 5 emeralds, and count 40 adds 27 more for
		// 32. So the count is capped by the 27 emeralds in the source, and the first run did not
		// empty the source.
		serveur.taper("commande 0 60 0 /cadeaux distribuer lot 40");
		assertEquals("[DIAMOND x3, APPLE x2, EMERALD x32]", contenu(121, 64, 120).toString());

		sortie = serveur.taper("Dis /cadeaux distribuer lot");
		assertTrue(sortie.contains("[Dis] [Cadeaux] met cette commande dans un block de commande, ou utilise 'donner' a la place de 'distribuer'"));
		assertTrue(sortie.endsWith("[Dis] /cadeaux <source|distribuer|donner> <nom> [nombre]"));
	}

	@Test
	void distribuerAuHasard() {
		serveur.taper("bloc 130 64 130 CHEST", "Has tp 130 64 130", "Has /cado", "commande 0 60 0 /cadeaux distribuer defaut 5");
		List<ItemStack> objets = contenu(130, 64, 130);
		List<?> exclus = cadeaux.getConfig().getList(Coffre.pathExclure);
		assertFalse(objets.isEmpty());
		assertTrue(objets.stream().allMatch(objet -> !exclus.contains(objet.getType().name().toLowerCase())));
		assertTrue(objets.stream().mapToInt(ItemStack::getAmount).sum() <= 5 * 16);

		serveur.taper("bloc 131 64 130 CHEST", "Ha2 tp 131 64 130", "Ha2 /cado", "bloc 132 64 130 CHEST", "Ha3 tp 132 64 130", "Ha3 /cado");
		String sortie = serveur.taper("commande 0 60 0 /cadeaux distribuer defaut 27");
		assertFalse(sortie.contains("Erreur interne"));
		for (String joueur : List.of("Has", "Ha2", "Ha3")) assertTrue(sortie.contains("[" + joueur + "] [Cadeaux] tu as eu le groupe de cadeaux nommé 'defaut' par '@'"));
		assertTrue(contenu(131, 64, 130).size() > 5 && contenu(132, 64, 130).size() > 5);
	}

	@Test
	void donnerEnJeu() {
		serveur.taper("bloc 140 64 140 CHEST", "Don tp 140 64 140", "Don /cadeaux source panier", "bloc 141 64 140 CHEST", "Don tp 141 64 140", "Don /cado");
		coffre(140, 64, 140).setItem(3, new ItemStack(Material.BREAD, 4));
		assertTrue(serveur.taper("Don /cadeaux donner panier").contains("[Don] [Cadeaux] tu as eu le groupe de cadeaux nommé 'panier' par 'Don'"));
		assertEquals("[BREAD x4]", contenu(141, 64, 140).toString());
	}

	@Test
	void donnerSonObjet() {
		serveur.taper("bloc 150 64 150 CHEST", "Ana tp 150 64 150", "Ana /cado", "Ben main APPLE 3");
		assertTrue(serveur.taper("Ben /donner").contains("heu, donner à qui?\n[Ben] /donner <pseudo>"));
		assertTrue(serveur.taper("Ben /donner Personne").contains("ce pseudo n'est pas reconnue"));
		// The lowercase name ana is still matched to Ana. Afterwards the gift has moved from Ben's
		// hand into Ana's chest, so the next /donner has only air to give.
		String sortie = serveur.taper("Ben /donner ana");
		assertTrue(sortie.contains("[Ana] [Cadeaux] tu as eu un cadeau de la part de la personne nommée: Ben\n[Ben] [Cadeaux] Ton objet en main viens d'être donner dans le coffre cadeau de Ana"));
		assertEquals("[APPLE x3]", contenu(150, 64, 150).toString());
		assertEquals(Material.AIR, serveur.joueur("Ben").getItemInHand().getType());
		assertTrue(serveur.taper("Ben /donner Ana").contains("Si tu veux donner de l'air à la personne"));
		assertTrue(serveur.taper("Ben main APPLE 1", "Ben /donner Ben").contains("L'objet en main n'as pas été donner."));
		assertEquals(Material.APPLE, serveur.joueur("Ben").getItemInHand().getType());
		sortie = serveur.taper("bloc 150 64 150 STONE", "Ben /donner Ana");
		assertTrue(sortie.contains("[Ben] [Cadeaux] Coffre cadeau enlever ou déplacer") && sortie.contains("[Ana] [Cadeaux] Ton coffre semble absent"));
		assertEquals(Material.APPLE, serveur.joueur("Ben").getItemInHand().getType());
	}

	@Test
	void donnerAQuelquUnQuiEstParti() {
		// Par registers a chest and leaves before the gift. The apples still land in Par's chest,
		// and no output line is addressed to Par.
		serveur.taper("bloc 190 64 190 CHEST", "Par tp 190 64 190", "Par /cado", "Par quitte", "Reste main APPLE 2");
		String sortie = serveur.taper("Reste /donner Par");
		assertTrue(sortie.endsWith("[Reste] [Cadeaux] Ton objet en main viens d'être donner dans le coffre cadeau de Par") && !sortie.contains("[Par]"));
		assertEquals("[APPLE x2]", contenu(190, 64, 190).toString());
	}

	@Test
	void coffrePlein() {
		serveur.taper("bloc 160 64 160 CHEST", "Ple tp 160 64 160", "Ple /cado");
		// Fills the chest with 26 stacks of 64 stone, then puts 60 diamonds in slot 26, which
		// leaves room for exactly 4 more diamonds.
		for (int i = 0; i < 27; i++) coffre(160, 64, 160).setItem(i, new ItemStack(Material.STONE, 64));
		coffre(160, 64, 160).setItem(26, new ItemStack(Material.DIAMOND, 60));
		Coffre plein = new Coffre(new Location(serveur.getWorld("world"), 160, 64, 160));
		plein.verifier("cible");
		// With no item, asDeLaPlace is false because no slot is empty. With an item, it counts
		// room in matching stacks: 60 + 4 = 64 fits, 60 + 5 = 65 does not, and a sword matches no
		// stack.
		assertFalse(plein.asDeLaPlace());
		assertTrue(plein.asDeLaPlace(new ItemStack(Material.DIAMOND, 4)));
		assertFalse(plein.asDeLaPlace(new ItemStack(Material.DIAMOND, 5)));
		assertFalse(plein.asDeLaPlace(new ItemStack(Material.DIAMOND_SWORD, 1)));
		// Four diamonds are given and fill slot 26 to 64, with a reply that no free space is left;
		// one more diamond is then refused.
		assertTrue(serveur.taper("Ple main DIAMOND 4", "Ple /donner Ple").contains("Ton coffre cadeau n'as plus de place libre"));
		assertEquals(64, coffre(160, 64, 160).getItem(26).getAmount());
		assertTrue(serveur.taper("Ple main DIAMOND 1", "Ple /donner Ple").contains("L'objet en main n'as pas été donner."));
		// Slot 0 becomes ten enchanted apples. Five plain apples do not join that stack and no
		// slot is empty, so they stay in hand.
		coffre(160, 64, 160).setItem(0, new ItemStack(Material.APPLE, 10));
		coffre(160, 64, 160).getItem(0).addUnsafeEnchantment(org.bukkit.enchantments.Enchantment.DURABILITY, 1);
		assertTrue(serveur.taper("Ple main APPLE 5", "Ple /donner Ple").contains("L'objet en main n'as pas été donner."));
		assertEquals(5, serveur.joueur("Ple").getItemInHand().getAmount());
	}

	@Test
	void sourceEnlevee() {
		serveur.taper("bloc 170 64 170 CHEST", "Enl tp 170 64 170", "Enl /cadeaux source vide", "bloc 171 64 170 CHEST", "Enl tp 171 64 170", "Enl /cado");
		coffre(170, 64, 170).setItem(0, new ItemStack(Material.GOLD_INGOT, 1));
		// The source chest is replaced by stone before distributing. The error names its world and
		// position, Enl gets no message, and the target chest stays empty.
		String sortie = serveur.taper("bloc 170 64 170 STONE", "commande 0 60 0 /cadeaux distribuer vide");
		assertTrue(sortie.contains("ce block ('world' [x:'170', y:'64', z:'170']) n'est pas un coffre compatible source"));
		assertFalse(sortie.contains("[Enl]"));
		assertTrue(contenu(171, 64, 170).isEmpty());
	}

	@Test
	void remplirSelonLaConfiguration() {
		List<String> exclus = new ArrayList<>();
		// The exclude list holds every Material name in lower case except ender_pearl and apple,
		// so remplir can only pick those two.
		for (Material m : Material.values()) exclus.add(m.name().toLowerCase());
		exclus.remove("ender_pearl");
		exclus.remove("apple");
		cadeaux.getConfig().set(Coffre.pathExclure, exclus);
		// With a maximum of 20, apples stay at 20 or fewer and ender pearls at 16 or fewer, their
		// stack size, and remplir yields 53 items. With a maximum of 1, every item has amount 1.
		cadeaux.getConfig().set(Coffre.pathMax, 20);
		int objets = 0;
		for (Iterator<ItemStack> it = Coffre.remplir(); it.hasNext(); objets++) {
			ItemStack objet = it.next();
			assertTrue(objet.getType() == Material.APPLE ? objet.getAmount() <= 20 : objet.getType() == Material.ENDER_PEARL && objet.getAmount() <= 16);
		}
		assertEquals(53, objets);
		cadeaux.getConfig().set(Coffre.pathMax, 1);
		Coffre.remplir().forEachRemaining(objet -> assertEquals(1, objet.getAmount()));
	}

	@Test
	void teleportationEtUsage() {
		assertTrue(serveur.taper("Tpc /tpc").contains("Vous n'avez pas de zone coffre dans ce monde"));
		serveur.taper("bloc 180 64 180 CHEST", "Tpc tp 180 64 180", "Tpc /cado", "Tpc tp 0 64 0");
		// The teleport lands at the middle of the block above the chest: 180 + 0.5, 64 + 1 and 180
		// + 0.5 give 180.5 65.0 180.5.
		assertTrue(serveur.taper("Tpc /tpc").contains("Tpc est en world 180.5 65.0 180.5"));
		assertTrue(serveur.taper("Tpc /cadeaux source").contains("[Tpc] /cadeaux <source|distribuer|donner> <nom> [nombre]"));
	}
}
