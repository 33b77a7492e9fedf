/*
 * Runs the AchaChunk plugin end to end against one shared Serveur that loads and enables it once.
 * Each test sends scripted lines through serveur.taper and checks the chat text it returns, plus
 * WorldGuard regions, economy balances and world biomes. Each test uses its own player names and
 * its own coordinates, thousands of blocks apart, so regions bought in one test never sit in
 * another's chunks. After every test the configuration is reread from disk and passed to Config,
 * so a setting changed with regler lasts only for the test that made it.
 */
package fr.evneza.creative.AchaChunk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sk89q.worldedit.Vector;
import com.sk89q.worldguard.protection.flags.DefaultFlag;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.block.Biome;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import serveur.Serveur;

/** AchaChunk chargé d'après son plugin.yml par le serveur stand-in ; chaque test a ses joueurs et ses chunks. */
class ACTest {
	/**
	 * Shared by every test; demarrer sets both before the first test runs.
	 */
	static Serveur serveur;
	static AC ac;

	@BeforeAll
	static void demarrer() throws Exception {
		File dossier = new File("plugins/AchaChunk");
		// Clears the plugin's data folder so no config or data from an earlier run can change
		// results. Reverse order visits each file before the directory that holds it, because
		// File.delete fails on a directory that is not empty.
		if (dossier.exists()) Files.walk(dossier.toPath()).sorted(Comparator.reverseOrder()).map(p -> p.toFile()).forEach(File::delete);
		serveur = new Serveur();
		// charger builds the plugin with the test class loader. activer must follow so onEnable
		// has run before any command is typed.
		ac = (AC) serveur.charger(ACTest.class.getClassLoader());
		serveur.activer();
	}

	@AfterEach
	void reglagesDeBase() {
		// Rereading the file drops every in-memory set made by regler. Config.load then reads that
		// fresh configuration, so the next test starts from the shipped settings.
		ac.reloadConfig();
		Config.load(ac);
	}

	/**
	 * Keys are relative to the world section used by every test. A null value removes the key,
	 * which is how a broken configuration is simulated. Changes stay in memory only.
	 */
	static void regler(String cle, Object valeur) { ac.getConfig().set("joueur.mondes.world." + cle, valeur); }

	static ProtectedRegion region(int x, int z) {
		// Looks at height 64 and returns the first region the manager reports at that point, or
		// null when none covers it.
		for (ProtectedRegion r : AC.WG.getRegionManager(serveur.getWorld("world")).getApplicableRegions(new Vector(x, 64, z))) return r;
		return null;
	}

	static double solde(String nom) { return AC.economy.getBalance(serveur.joueur(nom)); }

	/** Les lignes d'une carte telle que la console l'écrit en couleur : chaque case, sa couleur ANSI (97 blanc, 35 violet, 94 bleu…) et son signe. */
	static List<String> carteEnCouleur(String ligne) {
		// System.out is swapped for a buffer so the colour codes the console writes can be read
		// back. The finally restores the real stream even if taper throws, so later output is not
		// lost.
		PrintStream sortie = System.out;
		ByteArrayOutputStream console = new ByteArrayOutputStream();
		System.setOut(new PrintStream(console, true, StandardCharsets.UTF_8));
		try {
			serveur.taper(ligne);
		} finally {
			System.setOut(sortie);
		}
		// Keeps only lines made of a bracketed tag, five spaces and an escape character, which are
		// the map rows. Each cell such as ESC[0;35m[-]ESC[0;97m becomes "35- ". The leading tag
		// and the trailing reset are then cut, so a row reads like "97- 97- 97+".
		return console.toString(StandardCharsets.UTF_8).lines().filter(l -> l.matches("\\[\\w+\\]     \u001b.*"))
				.map(l -> l.replaceAll("\u001b\\[0;(\\d+)m\\[(.)\\]\u001b\\[0;97m", "$1$2 ").replaceAll("^\\[\\w+\\] +|\u001b\\[0m$", "").trim()).toList();
	}

	@Test
	void demarrageEtConfigurationDefectueuse() {
		assertTrue(serveur.journal.contains("[AchaChunk] [Info] Activation de la version 1.2.3 avec succes"));
		// Removing cubomax and enabling again makes validation of the world section fail. The log
		// must then end on the error message.
		regler("cubomax", null);
		ac.onEnable();
		String sortie = String.join("\n", serveur.journal);
		assertTrue(sortie.endsWith("[AchaChunk] [Erreur] Configuration défectueuse, les paramètres monde par defaut (joueur.comportementdefaut)"));
		assertTrue(sortie.contains("Configuration casser: 'cubomax' non trouver"));
		AC.debug = false;
		reglagesDeBase();
		// The world's settings are copied under "autre" and made the default, then removed from
		// "world". Buying there is refused, and the balance stays at 500.
		ac.getConfig().set("joueur.mondes.autre", ac.getConfig().get("joueur.mondes.world"));
		ac.getConfig().set("joueur.comportementdefaut", "autre");
		ac.getConfig().set("joueur.mondes.world", null);
		sortie = serveur.taper("Def argent 500", "Def /cubo acheter");
		assertTrue(sortie.endsWith("[Def] [AchaChunk] AchaChunk desactiver, pour plus d'info, parler avec un membre du staff."));
		assertEquals(500, solde("Def"));
	}

	@Test
	void aide() {
		// Help pages run from 0 to 11, so page 12 is out of range.
		assertTrue(serveur.taper("Aide /cubo").contains("page 0/11 utilisez /cubo aide <page>"));
		assertTrue(serveur.taper("Aide /achachunk aide 11").contains("merci d'avoir lu l'aide en entier"));
		assertTrue(serveur.taper("Aide /cubo aide 12").contains("cette page n'existe pas"));
	}

	@Test
	void prixSelonLeTerrain() {
		// Nobody owns the chunk at 1000,1000, so the price is quoted at 100 and Paul owns nothing
		// yet. Once he owns it, selling it is worth 80.
		assertTrue(serveur.taper("Paul tp 1000 64 1000", "Paul /cubo prix").contains("ce cubo te couteras 100$\n[Paul] [AchaChunk] Attention, tu n'a pas encore de terrain"));
		assertTrue(serveur.taper("Paul argent 100", "Paul /cubo prix").contains("fait '/cubo acheter' si ce terrain te plais"));
		String sortie = serveur.taper("Paul /cubo acheter", "Paul /cubo prix");
		assertTrue(sortie.endsWith("[Paul] [AchaChunk] ce cubo est dejas à toi\n[Paul] [AchaChunk] la vente de ce terrain te rapporteras 80$\n[Paul] [AchaChunk] fait '/cubo vendre' si ce terrain ne te plais plus"));
		assertTrue(serveur.taper("Pia tp 1000 64 1000", "Pia /cubo prix").contains("ce cubo appartien a Paul"));
	}

	@Test
	void acheter() {
		assertTrue(serveur.taper("Abel tp 2005 64 2005", "Abel /cubo acheter").contains("mais je crois que tu vas devoir economiser encore."));
		assertNull(region(2005, 2005));
		// After 500 is credited, the purchase costs 100, leaving 400.
		String sortie = serveur.taper("Abel argent 500", "Abel /cubo acheter");
		assertTrue(sortie.contains("ce Terrain t'appartient desormais!\n[Abel] [AchaChunk] tu possède maintenant 1/3 Terrains"));
		assertEquals(400, solde("Abel"));
		// 2005 lies in chunk 125 (2005 / 16 rounded down), which starts at block 2000. The region
		// is therefore looked up at its corner.
		ProtectedRegion r = region(2000, 2000);
		assertTrue(r.getOwners().getPlayers().contains("Abel"));
		assertEquals("-- Chez Abel --", r.getFlag(DefaultFlag.GREET_MESSAGE));
		// The region spans the whole chunk column: x and z from 2000 to 2015, height from 0 to
		// 256. Blocks 1999, 2016 and height 257 fall outside it.
		assertTrue(r.contains(new Vector(2015, 256, 2015)) && r.contains(new Vector(2000, 0, 2000)));
		assertFalse(r.contains(new Vector(2016, 64, 2000)) || r.contains(new Vector(2000, 257, 2000)) || r.contains(new Vector(1999, 64, 2000)));
		assertTrue(serveur.taper("Abel /cubo acheter").contains("terrain déjas pris"));
		// With a limit of one terrain and one already owned, the second purchase is refused and no
		// money is taken.
		regler("cubomax", 1);
		assertTrue(serveur.taper("Abel tp 2040 64 2040", "Abel /cubo acheter").contains("[Abel] [AchaChunk] tu as acheter suffisement de terrain\n[Abel] [AchaChunk] si tu en veux plus, demande au staff"));
		assertEquals(400, solde("Abel"));
	}

	@Test
	void vendre() {
		assertTrue(serveur.taper("Vic tp 3005 64 3005", "Vic /cubo vendre").contains("terrain déjas libre"));
		serveur.taper("Vic argent 100", "Vic /cubo acheter");
		assertTrue(serveur.taper("Val tp 3005 64 3005", "Val /cubo vendre").contains("tu essaie de vendre un terrain qui n'est pas à toi tu sais?"));
		// A minimum of two terrains forbids selling the only one Vic owns. The reset that follows
		// restores the default so the sale goes through for 80.
		regler("minicubo", 2);
		assertTrue(serveur.taper("Vic /cubo vendre").contains("vente impossible, tu n'auras plus de chez toi sinon"));
		reglagesDeBase();
		String sortie = serveur.taper("Vic /cubo vendre");
		assertTrue(sortie.contains("tu as bien reçu la somme de 80$\n[Vic] [AchaChunk] ce Terrain est a nouveau libre maintenant nombre de Terrain a toi: 0/3"));
		assertNull(region(3005, 3005));
		assertEquals(80, solde("Vic"));
	}

	@Test
	void liste() {
		assertTrue(serveur.taper("Lea /cubo liste").contains("tu es encore SDF"));
		String sortie = serveur.taper("Lea tp 4005 64 4005", "Lea argent 100", "Lea /cubo acheter", "Lea /cubo liste");
		// With one terrain owned, the sale value is 80 and the next purchase costs 150.
		assertTrue(sortie.contains("tu possède 1/3 Terrains prix de vente: 80$ prix acha: 150$ liste des terrains"));
		assertTrue(sortie.contains("cette partie est encore indiponible"));
	}

	@Test
	void amis() {
		serveur.taper("Ami tp 5005 64 5005", "Ami argent 100", "Ami /cubo acheter", "Bea tp 0 64 0");
		// The chunk number shown is 5005 / 16 rounded down, which is 312 on both axes.
		assertTrue(serveur.taper("Ami /cubo amis plus Bea").contains("[Bea] [AchaChunk] tu a été ajouter à un terrain de Ami le chunk de ce terrain est: [world] X:312, Z:312"));
		// Bea is a member of the region but not its owner.
		assertTrue(region(5005, 5005).isMemberOnly(AC.WG.wrapPlayer(serveur.joueur("Bea"))));
		assertTrue(serveur.taper("Ami /cubo amis plus Bea").contains("pourquoi l'ajouter une seconde foix de suite?"));
		assertTrue(serveur.taper("Ami /cubo amis plus Ami").contains("tu te considère comme ton amis?"));
		assertTrue(serveur.taper("Ami /cubo amis plus Personne").contains("Oups, tu a du faire une faute de frappe ou alors Personne n'est pas connecter"));
		assertTrue(serveur.taper("Ami /cubo amis voir").contains("[Ami] [AchaChunk]  * Bea"));
		assertTrue(serveur.taper("Ami /cubo amis moins Bea").contains("[Ami] [AchaChunk] Action dans ce Terrain: supression de Bea\n[Ami] [AchaChunk] Action reussie\n[Bea] [AchaChunk] tu a été enlever d'un terrain"));
		assertTrue(serveur.taper("Ami /cubo amis moins Bea").contains("pourquoi vouloir enlever un amis qui ne l'est pas?"));
		// A member may not manage friends. At 5100, which is chunk 318, nobody has bought the
		// terrain.
		assertTrue(serveur.taper("Bea tp 5005 64 5005", "Bea /cubo amis voir").contains("tu veux géré les amis d'un Terrain qui n'est pas a toi?"));
		assertTrue(serveur.taper("Bea tp 5100 64 5005", "Bea /cubo amis voir").contains("ce n'est pas un terrain acheter ici..."));
	}

	@Test
	void carte() {
		// Cam buys chunk 375,375. Cid stands at 6021, which is chunk 376, the next chunk along x.
		serveur.taper("Cam tp 6005 64 6005", "Cam argent 100", "Cam /cubo acheter", "Cid tp 6021 64 6005");
		String sortie = serveur.taper("Cid /cubo carte");
		assertTrue(sortie.contains("*** CARTE ([]=un chunk) vue: Cid ***"));
		assertTrue(sortie.contains("chunk de votre position: X:376 Z:375"));
		assertTrue(sortie.contains("Cam(1/1), ") && sortie.contains("libre(120/-), "));
		String libres = "97- 97- 97- 97- 97-";
		// The map is 11 cells wide, with the viewer's chunk marked "+" in the centre. Rows 4 and 5
		// show Cam's chunk, seen by a stranger, directly above that centre.
		assertEquals(List.of(libres + " 31- " + libres, libres + " 97+ " + libres), carteEnCouleur("Cid /cubo carte").subList(4, 6));
		serveur.taper("Cam /cubo amis plus Cid");
		// Once Cid is Cam's friend, the same cell switches to code 94.
		assertEquals(List.of(libres + " 94- " + libres, libres + " 97+ " + libres), carteEnCouleur("Cid /cubo carte").subList(4, 6));
		// For its owner, the centre cell of Cam's own chunk uses code 32.
		assertEquals(libres + " 32+ " + libres, carteEnCouleur("Cam /cubo carte").get(5));
		assertTrue(serveur.taper("Cid /cubo carte Cam").contains("vue: Cam ***"));
		assertTrue(serveur.taper("Cid /cubo carte Inconnu").contains("personne de trouvée."));
	}

	@Test
	void slimes() {
		String sortie = serveur.taper("Sam /cubo slimes");
		assertTrue(sortie.contains("*** CARTE ([]=un chunk) chunk à Slimes ***"));
		List<String> carte = carteEnCouleur("Sam /cubo slimes");
		// The slime map has 11 rows. Rows 5 and 9 must show code 35 exactly in the expected cells
		// around the centre "+".
		assertEquals(11, carte.size());
		assertEquals("97- 97- 97- 35- 97- 97+ 97- 35- 97- 97- 97-", carte.get(5));
		assertEquals("97- 35- 35- 35- 97- 97- 97- 97- 35- 97- 97-", carte.get(9));
	}

	@Test
	void biome() {
		String sortie = serveur.taper("Bio tp 7005 64 7005", "Bio argent 100", "Bio /cubo acheter", "Bio /cubo biome");
		assertTrue(sortie.contains("[Bio] [AchaChunk] desert") && sortie.contains("Biome actuel: plains"));
		assertTrue(serveur.taper("Bio /cubo biome desert").contains("Biome enregistrer sur: desert"));
		// Chunk 437 runs from 6992 to 7007, so the whole chunk turns to desert. Block 7008 belongs
		// to the next chunk and stays plains.
		assertEquals(Biome.DESERT, serveur.getWorld("world").getBiome(6992, 6992));
		assertEquals(Biome.DESERT, serveur.getWorld("world").getBiome(7007, 7007));
		assertEquals(Biome.PLAINS, serveur.getWorld("world").getBiome(7008, 7000));
		assertTrue(serveur.taper("Bio /cubo biome desert").contains("Biome déjà choisi"));
		assertTrue(serveur.taper("Bio /cubo biome lune").contains("Ce biome n'existe pas."));
	}

	@Test
	void administration() {
		assertTrue(serveur.taper("Adm tp 8005 64 8005", "Adm /cubo adm proteger").contains("cette partie est réserver à un membre du staff OP"));
		serveur.taper("Adm op");
		assertTrue(serveur.taper("Adm /cubo adm proteger").contains("action effectuer: protection d'un terrain."));
		// A staff-protected terrain has no owners and uses the staff greeting.
		assertEquals(0, region(8005, 8005).getOwners().size());
		assertEquals("-- Terrain du staff --", region(8005, 8005).getFlag(DefaultFlag.GREET_MESSAGE));
		serveur.taper("Zoe tp 8021 64 8005", "Zoe argent 100", "Zoe /cubo acheter", "Adm tp 8021 64 8005");
		// Message 2 from the configuration becomes the greeting of Zoe's region. Another player
		// entering it then receives that greeting.
		assertTrue(serveur.taper("Adm /cubo adm message 2").contains("action: insersion du greeting: -- Bienvenue chez Zoe --"));
		assertTrue(serveur.taper("Vis tp 8021 64 8005").contains("[Vis] -- Bienvenue chez Zoe --"));
		serveur.taper("Adm tp 8005 64 8005");
		assertTrue(serveur.taper("Adm /cubo adm message 9").contains("ce numero de message n'existe pas en configuration"));
		assertTrue(serveur.taper("Adm /cubo adm liberer").contains("action effectuer: liberation d'un terrain."));
		assertNull(region(8005, 8005));
		assertTrue(serveur.taper("Adm /cubo adm reload").contains("Fin du reload"));
	}

	@Test
	void joueurQuiRejoint() {
		assertTrue(serveur.taper("Neo tp 0 64 0").contains("[Neo] [AchaChunk] Bienvenue Neo, utilise /AchaChunk pour acheter un cubo"));
		// Joining fills both lookup maps, name to UUID and UUID to name.
		assertEquals(serveur.joueur("Neo").getUniqueId(), AC.joueursuuid.get("Neo"));
		assertEquals("Neo", AC.uuidjoueurs.get(serveur.joueur("Neo").getUniqueId()));
	}

	@Test
	void calculDuPrix() {
		// These worked values fix the formula. With base 100 and step 50, 0 owned gives 100 and 2
		// owned gives 200. With one owned, a fourth argument of 20 caps the price at 120, while
		// 120 leaves it at 150. A negative step yields the base, and a negative count yields 0.
		assertEquals(100, Config.getCalculprix(0, 100, 50, 0));
		assertEquals(200, Config.getCalculprix(2, 100, 50, 0));
		assertEquals(120, Config.getCalculprix(1, 100, 50, 20));
		assertEquals(150, Config.getCalculprix(1, 100, 50, 120));
		assertEquals(100, Config.getCalculprix(3, 100, -10, 0));
		assertEquals(0, Config.getCalculprix(-1, 100, 50, 0));
	}

	@Test
	void gratuit() {
		assertFalse(Config.isGratuit("world"));
		// A zero money base makes the world free unless item payment is switched on.
		regler("prix.argent.base", 0);
		assertTrue(Config.isGratuit("world"));
		regler("prix.objet.utiliser", true);
		assertFalse(Config.isGratuit("world"));
		reglagesDeBase();
		// One free terrain means the first purchase costs 0 and leaves the balance at 0. A second
		// chunk is quoted at the normal 100.
		regler("prix.nbrcubogratuit", 1);
		String sortie = serveur.taper("Gus tp 9005 64 9005", "Gus /cubo prix", "Gus /cubo acheter");
		assertTrue(sortie.contains("ce cubo te couteras 0$") && sortie.contains("ce Terrain t'appartient desormais!"));
		assertEquals(0, solde("Gus"), 0.001);
		assertTrue(serveur.taper("Gus tp 9025 64 9005", "Gus /cubo prix").contains("ce cubo te couteras 100$"));
	}

	@Test
	void payementEnObjets() {
		// With item payment on, a purchase needs the right item in hand and enough of it. Stone is
		// refused, one diamond is too few, and two are consumed completely, leaving the hand
		// empty.
		regler("prix.objet.utiliser", true);
		Player joueur = serveur.joueur("Oto");
		assertTrue(serveur.taper("Oto tp 10005 64 10005", "Oto argent 200", "Oto main STONE 5", "Oto /cubo acheter").contains("et si tu mettez le bonne objet dans ta main?"));
		assertTrue(serveur.taper("Oto main DIAMOND 1", "Oto /cubo acheter").contains("et si tu en prenez plus en main d'abord?"));
		serveur.taper("Oto main DIAMOND 2", "Oto /cubo acheter");
		assertEquals(Material.AIR, joueur.getItemInHand().getType());
		assertNotNull(region(10005, 10005));
		serveur.taper("Oto main DIAMOND 64");
		// Selling with a full hand is refused and the 64 diamonds stay. Calling crediter directly
		// reports the same full-hand case.
		assertTrue(serveur.taper("Oto /cubo vendre").contains("vide ta main stp pour reçevoir l'objet de la vente"));
		assertEquals(64, joueur.getItemInHand().getAmount());
		assertEquals(Payement.NbrObjetMain, new Payement(ac).crediter(joueur, 1));
		assertEquals(100, solde("Oto"));
		serveur.taper("Oto main STONE 5");
		// Debiting with stone in hand reports that the wrong object is held, and the balance is
		// untouched.
		assertEquals(Payement.PasObjetMain, new Payement(ac).debiter(joueur, 0));
		assertEquals(100, solde("Oto"));
		// Selling with an empty hand returns one diamond.
		serveur.taper("Oto main AIR", "Oto /cubo vendre");
		assertEquals(Material.DIAMOND, joueur.getItemInHand().getType());
		assertEquals(1, joueur.getItemInHand().getAmount());
		// With zero items required, the purchase takes only money. The balance goes from 100 plus
		// the 80 from the sale, minus 100, to 80.
		regler("prix.objet.nombre.acha", 0);
		String sortie = serveur.taper("Oto main STONE 5", "Oto /cubo acheter");
		assertTrue(sortie.contains("ce Terrain t'appartient desormais!") && !sortie.contains("bonne objet"));
		assertEquals(80, solde("Oto"));
	}

	@Test
	void naturesDesTerrains() {
		serveur.taper("Nat tp 11005 64 11005", "Nat argent 100", "Nat /cubo acheter", "Mem tp 0 64 0", "Nat /cubo amis plus Mem", "Ops op", "Ops tp 11021 64 11005", "Ops /cubo adm proteger");
		org.bukkit.World monde = serveur.getWorld("world");
		// Seen from Nat's chunk: the owner gets aToi, a friend gets estAdd, and an op who owns
		// nothing there gets estPris. For Nat, the staff chunk at 11021 is autre and the untouched
		// chunk at 11040 is estLibre.
		assertEquals(Terrain.aToi, Terrain.natureTerrain(serveur.joueur("Nat"), monde, new Vector(11005, 64, 11005)));
		assertEquals(Terrain.estAdd, Terrain.natureTerrain(serveur.joueur("Mem"), monde, new Vector(11005, 64, 11005)));
		assertEquals(Terrain.estPris, Terrain.natureTerrain(serveur.joueur("Ops"), monde, new Vector(11005, 64, 11005)));
		assertEquals(Terrain.autre, Terrain.natureTerrain(serveur.joueur("Nat"), monde, new Vector(11021, 64, 11005)));
		assertEquals(Terrain.estLibre, Terrain.natureTerrain(serveur.joueur("Nat"), monde, new Vector(11040, 64, 11005)));
	}
}
