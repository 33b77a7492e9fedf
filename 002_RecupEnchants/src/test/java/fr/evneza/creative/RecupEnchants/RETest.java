/*
 * Runs the RecupEnchants plugin end to end through one shared Serveur, which loads and enables it
 * once after its data folder is wiped. Tests type lines that fill a player's main hand, off hand
 * ("gauche") and inventory ("sac"), set the XP level, place and break blocks or kill the player.
 * They then check the messages, the enchantments stored in books or on tools, the inventory
 * contents and the world blocks. Settings changed with re.getConfig().set take effect on the next
 * command and are discarded by reglagesDeBase after each test.
 */
package fr.evneza.creative.RecupEnchants;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.evneza.creative.RecupEnchants.enchantements_ajouter.Binding_Benediction;

import java.io.File;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.block.CreatureSpawner;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import serveur.Serveur;

/** RecupEnchants chargé d'après son plugin.yml par le serveur stand-in ; chaque test a son joueur. */
class RETest {
	static Serveur serveur;
	static RE re;

	@BeforeAll
	static void demarrer() throws Exception {
		File dossier = new File("plugins/RecupEnchants");
		// Removes leftovers from an earlier run, deleting children before their directories
		// because File.delete fails on a non-empty directory.
		if (dossier.exists()) Files.walk(dossier.toPath()).sorted(Comparator.reverseOrder()).map(p -> p.toFile()).forEach(File::delete);
		serveur = new Serveur();
		// The plugin must be enabled before tests look up its custom enchantment or the files it
		// writes.
		re = (RE) serveur.charger(RETest.class.getClassLoader());
		serveur.activer();
	}

	@AfterEach
	void reglagesDeBase() { re.reloadConfig(); }

	static PlayerInventory inventaire(String nom) { return serveur.joueur(nom).getInventory(); }

	/**
	 * Assumes the item carries EnchantmentStorageMeta, such as an enchanted book; any other meta
	 * throws ClassCastException.
	 */
	static Map<Enchantment, Integer> stockes(ItemStack livre) { return ((EnchantmentStorageMeta) livre.getItemMeta()).getStoredEnchants(); }

	@Test
	void demarrage() throws Exception {
		assertTrue(serveur.journal.contains("[RecupEnchants] [Info] Activation de la version 1.2.8 avec succes"));
		// Enabling registers the custom enchantment under this exact name.
		assertNotNull(Enchantment.getByName("Binding_Benediction"));
		// Enabling also writes the list of known enchantment names in lowercase, the custom one
		// included.
		String liste = Files.readString(new File("plugins/RecupEnchants/EnchantementsExistants.yml").toPath());
		assertTrue(liste.contains("- binding_benediction") && liste.contains("- dig_speed") && liste.contains("- mending") && liste.contains("- damage_all"));
	}

	@Test
	void aideEtInfo() {
		assertTrue(serveur.taper("Aide /enchante").contains("*** Récupe Enchants - Aide ***"));
		assertTrue(serveur.taper("Aide /recupenchants aide").contains("'/enchante tag/t (nom)' Ajoute un des tags \"mineur\""));
		assertTrue(serveur.taper("Aide /enchante recupe ?").contains("les transfère dans un livre enchanter"));
		assertTrue(serveur.taper("Aide /enchante tag mineur ?").contains("Liste des blocks affecter par ce tag:\n[Aide] diamond_ore\n[Aide] stone\n[Aide] mob_spawner"));
		String info = serveur.taper("Aide /enchante info");
		assertTrue(info.contains("*** Infos: Récupe Enchants: 'world' ***") && info.contains("effet sur l'objet en main: remplace"));
		assertTrue(info.contains("augmentation: oui\n[Aide] combiner: oui\n[Aide] Tagguer: oui"));
	}

	@Test
	void liste() {
		assertTrue(serveur.taper("Lis main DIAMOND_PICKAXE DIG_SPEED:5 SILK_TOUCH:1", "Lis /enchante liste").contains("[Lis] * dig_speed\n[Lis] * silk_touch"));
		assertTrue(serveur.taper("Lis main ENCHANTED_BOOK MENDING:1", "Lis /enchante l").contains("[Lis] * mending"));
		// With nothing held, listing fails.
		assertTrue(serveur.taper("Lis main AIR", "Lis /enchante liste").contains("[Lis] [RecupEnchants] Action impossible!"));
	}

	@Test
	void recupe() {
		serveur.taper("Rec main DIAMOND_PICKAXE DIG_SPEED:5 DURABILITY:3", "Rec sac BOOK_AND_QUILL", "Rec sac LAPIS_BLOCK 2");
		// Without "confirme" the command only warns, and the pickaxe stays in hand.
		assertTrue(serveur.taper("Rec /enchante recupe").contains("ATTENTION: Votre objet enchanter sera détruit"));
		assertEquals(Material.DIAMOND_PICKAXE, inventaire("Rec").getItemInMainHand().getType());
		// Confirming replaces the pickaxe with a book holding its enchantments. It consumes the
		// book and quill and one of the two lapis blocks.
		assertTrue(serveur.taper("Rec /enchante recupe confirme").contains("et voici ton livre enchante en main!!!"));
		ItemStack livre = inventaire("Rec").getItemInMainHand();
		assertEquals(Map.of(Enchantment.DIG_SPEED, 5, Enchantment.DURABILITY, 3), stockes(livre));
		assertFalse(inventaire("Rec").contains(Material.BOOK_AND_QUILL));
		assertEquals(1, inventaire("Rec").getItem(inventaire("Rec").first(Material.LAPIS_BLOCK)).getAmount());

		// In transfer mode the tool stays in hand, stripped of its meta. The book goes into the
		// inventory and uses the last lapis block.
		re.getConfig().set("groupes.survie.recuperer.effet", "transfere");
		serveur.taper("Rec main DIAMOND_SWORD DURABILITY:2", "Rec sac BOOK_AND_QUILL", "Rec /enchante r confirme");
		assertEquals(Material.DIAMOND_SWORD, inventaire("Rec").getItemInMainHand().getType());
		assertFalse(inventaire("Rec").getItemInMainHand().hasItemMeta());
		assertEquals(Map.of(Enchantment.DURABILITY, 2), stockes(inventaire("Rec").getItem(inventaire("Rec").first(Material.ENCHANTED_BOOK))));
		assertFalse(inventaire("Rec").contains(Material.LAPIS_BLOCK));
		// With durability forbidden, only damage_all leaves the sword, so the sword keeps
		// durability 2.
		re.getConfig().set("groupes.survie.listes.interdits", List.of("durability"));
		serveur.taper("Rec main DIAMOND_SWORD DURABILITY:2 DAMAGE_ALL:4", "Rec sac BOOK_AND_QUILL", "Rec sac LAPIS_BLOCK 2", "Rec /enchante r confirme");
		assertEquals(Map.of(Enchantment.DURABILITY, 2), inventaire("Rec").getItemInMainHand().getItemMeta().getEnchants());
		// Recovering from a held enchanted book leaves that book with no stored enchantments.
		serveur.taper("Rec main ENCHANTED_BOOK DIG_SPEED:5", "Rec sac BOOK_AND_QUILL", "Rec /enchante r confirme");
		assertEquals(Map.of(), stockes(inventaire("Rec").getItemInMainHand()));
	}

	@Test
	void recupeListesEtCraftsManquants() {
		// Requirements are checked one at a time: first a book and quill, then a lapis block.
		assertTrue(serveur.taper("Lst main DIAMOND_PICKAXE DURABILITY:3", "Lst /enchante recupe").contains("tu dois avoir un 'livre et plume' dans ton inventaire"));
		assertTrue(serveur.taper("Lst sac BOOK_AND_QUILL", "Lst /enchante recupe").contains("tu dois avoir un 'lapis' (block) dans ton inventaire"));
		serveur.taper("Lst sac LAPIS_BLOCK 5", "Lst main DIAMOND_PICKAXE DURABILITY:3 Binding_Benediction:1");
		// binding_benediction is on the default black list and is skipped, so the book receives
		// durability alone.
		assertTrue(serveur.taper("Lst /enchante recupe confirme").contains("l'Enchantement \"binding_benediction\" est dans la liste noire, ignorée de la récupération."));
		assertEquals(Map.of(Enchantment.DURABILITY, 3), stockes(inventaire("Lst").getItemInMainHand()));

		// On a white list the "interdits" entries are the only ones allowed. Here only dig_speed
		// is recovered, and durability is reported as refused.
		re.getConfig().set("groupes.survie.recuperer.type", "blanche");
		re.getConfig().set("groupes.survie.listes.interdits", List.of("dig_speed"));
		serveur.taper("Lst sac BOOK_AND_QUILL", "Lst main DIAMOND_PICKAXE DURABILITY:3 DIG_SPEED:4");
		assertTrue(serveur.taper("Lst /enchante recupe confirme").contains("l'Enchantement \"durability\" n'est pas dans la liste blanche"));
		assertEquals(Map.of(Enchantment.DIG_SPEED, 4), stockes(inventaire("Lst").getItemInMainHand()));
	}

	@Test
	void separe() {
		serveur.taper("Sep main DIAMOND_PICKAXE DIG_SPEED:5 DURABILITY:3", "Sep sac BOOK_AND_QUILL", "Sep sac LAPIS_BLOCK 3");
		assertTrue(serveur.taper("Sep /enchante separe liste").contains("-- liste des enchantements récupérables --\n[Sep] * Nom *\n[Sep]  -> dig_speed\n[Sep]  -> durability"));
		// Splitting all enchantments needs one book and quill per enchantment: two here, one held.
		assertTrue(serveur.taper("Sep /enchante separe -a confirme").contains("tu n'as pas asser de 'livre et plumes' (1/2)"));
		assertTrue(serveur.taper("Sep sac BOOK_AND_QUILL", "Sep /enchante separe -a").contains("Confirmez votre commande"));
		// Two books are produced and the hand is emptied. Three lapis blocks minus two used leaves
		// one.
		assertTrue(serveur.taper("Sep /enchante separe -a confirme").contains("et voici 2 livres enchantés dans ton inventaire!!!"));
		assertEquals(2, inventaire("Sep").all(Material.ENCHANTED_BOOK).size());
		assertEquals(Material.AIR, inventaire("Sep").getItemInMainHand().getType());
		assertEquals(1, inventaire("Sep").getItem(inventaire("Sep").first(Material.LAPIS_BLOCK)).getAmount());
		// Naming an enchantment the item does not carry finds nothing to split.
		assertTrue(serveur.taper("Sep main DIAMOND_PICKAXE SILK_TOUCH:1", "Sep sac BOOK_AND_QUILL", "Sep /enchante separe toucher confirme").contains("aucun enchantement trouver..."));
	}

	@Test
	void augmenter() {
		serveur.taper("Aug main DIAMOND_PICKAXE DIG_SPEED:5 DURABILITY:3 SILK_TOUCH:1", "Aug sac LAPIS_BLOCK 2");
		// Only enchantments allowed for upgrade are offered. Each cost is ten times the target
		// level: dig_speed 6 costs 60, durability 4 costs 40.
		assertTrue(serveur.taper("Aug /enchante plus").contains("[Aug] [RecupEnchants] [dig_speed 5(6: 60XP)]\n[Aug] [durability 3(4: 40XP)]"));
		assertTrue(serveur.taper("Aug /enchante plus liste").contains("[dig_speed 5(6: 60XP)]"));
		assertTrue(serveur.taper("Aug /enchante plus dig_speed").contains("pas assez d'expérience (0/60)"));
		// Level 100 minus 60 leaves 40, and one of the two lapis blocks is spent.
		assertTrue(serveur.taper("Aug niveau 100", "Aug /enchante plus dig_speed").contains("enchantement monter de un niveau (6)"));
		assertEquals(6, inventaire("Aug").getItemInMainHand().getEnchantmentLevel(Enchantment.DIG_SPEED));
		assertEquals(40, serveur.joueur("Aug").getLevel());
		assertEquals(1, inventaire("Aug").getItem(inventaire("Aug").first(Material.LAPIS_BLOCK)).getAmount());
		assertTrue(serveur.taper("Aug /enchante plus silk_touch").contains("n'est pas dans la liste blanche, Augmentation impossible."));
		serveur.taper("Aug main DIAMOND_PICKAXE LOOT_BONUS_BLOCKS:2", "Aug niveau 40");
		// A level that is already too high relative to the allowed range is refused, and neither
		// the level nor the XP changes.
		assertTrue(serveur.taper("Aug /enchante plus loot_bonus_blocks").contains("enchantement viser trop bas (inferieur à 2 ou possible à avoir)"));
		assertEquals(2, inventaire("Aug").getItemInMainHand().getEnchantmentLevel(Enchantment.LOOT_BONUS_BLOCKS));
		assertEquals(40, serveur.joueur("Aug").getLevel());
		serveur.taper("Aug main DIAMOND_PICKAXE DIG_SPEED:5 DURABILITY:3 SILK_TOUCH:1");
		// In creative mode the upgrade goes through at level 0, but it still takes the last lapis
		// block. The next attempt then fails for lack of lapis.
		serveur.joueur("Aug").setGameMode(org.bukkit.GameMode.CREATIVE);
		serveur.taper("Aug niveau 0", "Aug /enchante plus durability");
		assertEquals(4, inventaire("Aug").getItemInMainHand().getEnchantmentLevel(Enchantment.DURABILITY));
		assertFalse(inventaire("Aug").contains(Material.LAPIS_BLOCK));
		assertTrue(serveur.taper("Aug /enchante plus durability").contains("tu n'as pas de 'lapis' en block dans ton inventaire"));
	}

	@Test
	void combiner() {
		serveur.taper("Com main DIAMOND_PICKAXE DIG_SPEED:5", "Com gauche ENCHANTED_BOOK MENDING:1 SILK_TOUCH:1", "Com sac LAPIS_BLOCK 1");
		// The enchantments stored in the off-hand book are offered at 10XP each.
		assertTrue(serveur.taper("Com /enchante combine").contains("[mending 1(10XP)]\n[Com] [silk_touch 1(10XP)]"));
		assertTrue(serveur.taper("Com /enchante combine mending").contains("pas assez d'expérience (0/10)"));
		// Level 15 minus 10 leaves 5. Only mending moves to the pickaxe, silk_touch stays in the
		// book, and the lapis block is used.
		serveur.taper("Com niveau 15", "Com /enchante combine mending");
		assertEquals(1, inventaire("Com").getItemInMainHand().getEnchantmentLevel(Enchantment.MENDING));
		assertEquals(Map.of(Enchantment.SILK_TOUCH, 1), ((EnchantmentStorageMeta) inventaire("Com").getItemInOffHand().getItemMeta()).getStoredEnchants());
		assertEquals(5, serveur.joueur("Com").getLevel());
		assertFalse(inventaire("Com").contains(Material.LAPIS_BLOCK));
		// Moving the book's last enchantment removes the book, so the next combine finds no book
		// in the off hand.
		serveur.taper("Com sac LAPIS_BLOCK 1", "Com niveau 10", "Com /enchante combine silk_touch");
		assertEquals(1, inventaire("Com").getItemInMainHand().getEnchantmentLevel(Enchantment.SILK_TOUCH));
		assertEquals(Material.AIR, inventaire("Com").getItemInOffHand().getType());
		assertTrue(serveur.taper("Com /enchante combine mending").contains("l'objet en main secondaire ne peut être qu'un livre enchanter"));
	}

	@Test
	void detruire() {
		serveur.taper("Det main DIAMOND_PICKAXE DIG_SPEED:5 SILK_TOUCH:1");
		assertTrue(serveur.taper("Det /enchante detruire").contains("[Det] * dig_speed\n[Det] * silk_touch"));
		assertTrue(serveur.taper("Det /enchante detruire liste").contains("[Det] * dig_speed"));
		// Destroying one enchantment keeps the others.
		assertTrue(serveur.taper("Det /enchante detruire silk_touch").contains("l'enchantement \"silk_touch\" a été détruit"));
		assertEquals(Map.of(Enchantment.DIG_SPEED, 5), inventaire("Det").getItemInMainHand().getItemMeta().getEnchants());
		assertTrue(serveur.taper("Det /enchante d mending").contains("aucun enchantement trouver..."));
		// Books work too: only the named stored enchantment is removed.
		serveur.taper("Det main ENCHANTED_BOOK MENDING:1 DURABILITY:3", "Det /enchante detruire mending");
		assertEquals(Map.of(Enchantment.DURABILITY, 3), stockes(inventaire("Det").getItemInMainHand()));
		assertTrue(serveur.taper("Det main STONE", "Det /enchante detruire").contains("l'objet en main n'a pas d'enchantements"));
	}

	@Test
	void encEtRechargement() {
		serveur.taper("Enc main DIAMOND_SWORD");
		// Both enc and rl refuse players who are not op.
		assertTrue(serveur.taper("Enc /enchante enc").contains("Veuiller effectuer cette commande en étant OP, Merci!"));
		assertTrue(serveur.taper("Enc /enchante rl").contains("Veuiller effectuer cette commande en étant OP, Merci!"));
		serveur.taper("Enc op", "Enc /enchante enc");
		// enc puts level 1 of the custom enchantment on the held item.
		assertEquals(1, inventaire("Enc").getItemInMainHand().getEnchantmentLevel(Enchantment.getByName("Binding_Benediction")));
		// The in-memory change shows at once in info. rl rereads the file and brings back the
		// stored value.
		re.getConfig().set("groupes.survie.augmenter.utiliser", false);
		assertTrue(serveur.taper("Enc /enchante info").contains("augmentation: non"));
		assertTrue(serveur.taper("Enc /enchante rl").contains("Fin du reload"));
		assertTrue(serveur.taper("Enc /enchante info").contains("augmentation: oui"));
	}

	@Test
	void tagguer() {
		assertTrue(serveur.taper("Tag main DIAMOND_PICKAXE", "Tag /enchante tag mineur").contains("Tu dois avoir un livre enchanter dans l'autre main..."));
		serveur.taper("Tag gauche ENCHANTED_BOOK DURABILITY:3 DIG_SPEED:4 LOOT_BONUS_BLOCKS:3 SILK_TOUCH:1 MENDING:1");
		// The off-hand book must hold every enchantment the tag requires at the required level.
		// dig_speed 4 is refused where 5 is needed, and a missing mending is refused.
		assertTrue(serveur.taper("Tag /enchante tag mineur").contains("Il manque l'enchantement dig_speed Dans ce livre enchanter..."));
		serveur.taper("Tag gauche ENCHANTED_BOOK DURABILITY:3 DIG_SPEED:5 LOOT_BONUS_BLOCKS:3 SILK_TOUCH:1");
		assertTrue(serveur.taper("Tag /enchante tag mineur").contains("Il manque l'enchantement mending Dans ce livre enchanter..."));
		serveur.taper("Tag gauche ENCHANTED_BOOK DURABILITY:3 DIG_SPEED:5 LOOT_BONUS_BLOCKS:3 SILK_TOUCH:1 MENDING:1");
		// Success writes the tag name as the item's only lore line and consumes the book.
		assertTrue(serveur.taper("Tag /enchante tag mineur").contains("Parfait!!! Le tag \"mineur\" est sur votre outil maintenant!!!"));
		assertEquals(List.of("mineur"), inventaire("Tag").getItemInMainHand().getItemMeta().getLore());
		assertEquals(Material.AIR, inventaire("Tag").getItemInOffHand().getType());
		assertTrue(serveur.taper("Tag /enchante tag mineur").contains("Cet outil a déjà ce tag..."));
		assertTrue(serveur.taper("Tag /enchante tag Infos").contains("Ce tag nécessite d'être OP"));
		assertTrue(serveur.taper("Tag /enchante tag lune").contains("Tag \"lune\" inexistant. Tags disponibles:\n[Tag] mineur"));
		re.getConfig().set("groupes.survie.tagguer.utiliser", false);
		serveur.taper("Tag main DIAMOND_PICKAXE", "Tag gauche ENCHANTED_BOOK DURABILITY:3 DIG_SPEED:5 LOOT_BONUS_BLOCKS:3 SILK_TOUCH:1 MENDING:1");
		// With tagging disabled for the world, nothing is changed: the pickaxe gets no meta and
		// the book stays in the off hand.
		assertTrue(serveur.taper("Tag /enchante tag mineur").contains("Le tag est desactiver dans votre monde (world)"));
		assertFalse(inventaire("Tag").getItemInMainHand().hasItemMeta());
		assertEquals(Material.ENCHANTED_BOOK, inventaire("Tag").getItemInOffHand().getType());
	}

	@Test
	void materiel() {
		assertTrue(serveur.taper("Mat main DIAMOND_PICKAXE", "Mat /enchante materiel").contains("[Mat] Type: diamond_pickaxe\n[Mat] Data: DIAMOND_PICKAXE(0)"));
		// Tag.tagguer writes the entity name as lore, and materiel reads it back as the spawner's
		// entity.
		serveur.joueur("Mat").setItemInHand(Tag.tagguer(new ItemStack(Material.MOB_SPAWNER), "zombie"));
		assertTrue(serveur.taper("Mat /enchante m").contains("--- SPAWNER ---\n[Mat] - Entité: zombie"));
	}

	@Test
	void casserAvecUnOutilTaggue() {
		Player joueur = serveur.joueur("Min");
		joueur.setItemInHand(Tag.tagguer(new ItemStack(Material.DIAMOND_PICKAXE), "mineur"));
		// The "objet lache" and "experience lachee" lines report what the break dropped. A
		// mineur-tagged pickaxe turns diamond ore into two diamonds and 7 XP, and the block is
		// removed.
		String sortie = serveur.taper("bloc 1 60 1 DIAMOND_ORE", "Min casse 1 60 1");
		assertTrue(sortie.contains("objet lache en 1 60 1 : DIAMOND x2\nexperience lachee : 7"));
		assertEquals(Material.AIR, serveur.getWorld("world").getBlockAt(1, 60, 1).getType());
		// Adding silk touch makes the ore drop itself instead of diamonds.
		joueur.getItemInHand().addUnsafeEnchantment(Enchantment.SILK_TOUCH, 1);
		sortie = serveur.taper("bloc 1 60 1 DIAMOND_ORE", "Min casse 1 60 1");
		assertTrue(sortie.contains("objet lache en 1 60 1 : DIAMOND_ORE x1") && !sortie.contains("DIAMOND x"));
		// Gravel has no mineur rule, so its normal drop is kept.
		assertTrue(serveur.taper("bloc 1 60 1 GRAVEL", "Min casse 1 60 1").contains("objet lache en 1 60 1 : GRAVEL x1"));

		serveur.taper("bloc 2 60 2 MOB_SPAWNER");
		CreatureSpawner spawner = (CreatureSpawner) serveur.getWorld("world").getBlockAt(2, 60, 2).getState();
		spawner.setSpawnedType(EntityType.ZOMBIE);
		spawner.update();
		// Breaking a zombie spawner drops it with the entity written as lore. Placing a spawner
		// tagged that way restores the zombie type.
		assertTrue(serveur.taper("Min casse 2 60 2").contains("objet lache en 2 60 2 : MOB_SPAWNER x1 lore[zombie]"));
		joueur.setItemInHand(Tag.tagguer(new ItemStack(Material.MOB_SPAWNER), "zombie"));
		serveur.taper("Min pose 3 60 3");
		assertEquals(EntityType.ZOMBIE, ((CreatureSpawner) serveur.getWorld("world").getBlockAt(3, 60, 3).getState()).getSpawnedType());

		joueur.setItemInHand(Tag.tagguer(new ItemStack(Material.DIAMOND_PICKAXE), "Infos"));
		sortie = serveur.taper("bloc 4 60 4 STONE", "Min casse 4 60 4");
		// The Infos tag prints details of the block and cancels the break, so the stone stays.
		assertTrue(sortie.contains("[Min] Type: stone") && sortie.contains("[Min] Biome: PLAINS") && sortie.endsWith("casse annulee"));
		assertEquals(Material.STONE, serveur.getWorld("world").getBlockAt(4, 60, 4).getType());
	}

	@Test
	void casserSelonLaDataDuBloc() {
		// Adds a mineur rule on stone that applies only when the block data equals 1. Stone with
		// data 3 drops stone, data 1 drops gravel.
		re.getConfig().set("tags.mineur.stone.gravier.block", "gravel");
		re.getConfig().set("tags.mineur.stone.gravier.condition", "data");
		re.getConfig().set("tags.mineur.stone.gravier.data", 1);
		serveur.joueur("Dat").setItemInHand(Tag.tagguer(new ItemStack(Material.DIAMOND_PICKAXE), "mineur"));
		String sortie = serveur.taper("bloc 5 60 5 STONE:3", "Dat casse 5 60 5");
		assertTrue(sortie.contains("objet lache en 5 60 5 : STONE x1") && !sortie.contains("GRAVEL"));
		sortie = serveur.taper("bloc 5 60 5 STONE:1", "Dat casse 5 60 5");
		assertTrue(sortie.contains("objet lache en 5 60 5 : GRAVEL x1") && !sortie.contains("STONE x"));
		// With action "ajoute" the rule adds its drop instead of replacing the normal one.
		// Splitting on the message gives three pieces, so it appeared twice.
		re.getConfig().set("tags.mineur.stone.gravier.block", "stone");
		re.getConfig().set("tags.mineur.stone.gravier.damage", 1);
		re.getConfig().set("tags.mineur.stone.gravier.action", "ajoute");
		sortie = serveur.taper("bloc 5 60 5 STONE:1", "Dat casse 5 60 5");
		assertEquals(2, sortie.split("objet lache en 5 60 5 : STONE x1").length - 1);
	}

	@Test
	void mortAvecBenediction() {
		serveur.taper("Mor op", "Mor main DIAMOND_SWORD", "Mor /enchante enc", "Mor sac DIAMOND_PICKAXE DIG_SPEED:5");
		// On death, the blessed sword is not dropped and comes back into slot 0, while the
		// unblessed pickaxe drops at 0 64 0.
		String sortie = serveur.taper("Mor meurt");
		assertTrue(sortie.contains("objet lache en 0 64 0 : DIAMOND_PICKAXE x1 {DIG_SPEED=5}"));
		assertFalse(sortie.contains("objet lache en 0 64 0 : DIAMOND_SWORD"));
		assertTrue(sortie.contains("[Mor] [RecupEnchants] Ton objet 'diamond_sword' est rester avec toi dans ton inventaire!"));
		assertEquals(Material.DIAMOND_SWORD, inventaire("Mor").getItem(0).getType());
		assertFalse(inventaire("Mor").contains(Material.DIAMOND_PICKAXE));
	}

	@Test
	void estBennis() {
		ItemStack benie = new ItemStack(Material.DIAMOND_SWORD);
		benie.addUnsafeEnchantment(Enchantment.getByName("Binding_Benediction"), 1);
		ItemStack enchantee = new ItemStack(Material.DIAMOND_SWORD);
		enchantee.addUnsafeEnchantment(Enchantment.DURABILITY, 1);
		assertTrue(Binding_Benediction.estBennis(benie));
		assertFalse(Binding_Benediction.estBennis(enchantee));
		assertFalse(Binding_Benediction.estBennis(new ItemStack(Material.DIAMOND_SWORD)));
		// With protectionBenediction off, any enchanted item counts as blessed, but an item with
		// no enchantment still does not.
		re.getConfig().set("enchantements.protectionBenediction", false);
		assertTrue(Binding_Benediction.estBennis(enchantee));
		assertFalse(Binding_Benediction.estBennis(new ItemStack(Material.DIAMOND_SWORD)));
	}
}
