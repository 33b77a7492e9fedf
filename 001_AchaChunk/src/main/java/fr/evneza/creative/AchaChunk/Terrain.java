/*
 * Classifies land in WorldGuard regions for a player and draws chat-text maps of chunks around a
 * given chunk. Chunk coordinates are converted to a block position at the chunk's minimum corner
 * and height 128. That position is then checked against the regions of the world's region manager
 * in AC.WG, which yields a status string or the first owner's name. carte builds a grid of those
 * statuses plus a tally of chunks per owner. slimes draws the same grid using a seed-based
 * slime-chunk test instead of regions. Results are plain strings, with ChatColor codes embedded
 * for chat.
 */
package fr.evneza.creative.AchaChunk;

import com.sk89q.worldedit.Vector;
import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.entity.Player;




public class Terrain {
	
	/**
	 * Status strings returned by natureTerrain and turned into map symbols by
	 * Aff.convertNatureTerrainEnCarte.
	 */
	public static String estLibre = "libre", estPris = "pris", aToi = "aToi", estAdd = "estAdd", autre = "autre", slimes = "slimes";
	
	/**
	 * The first non-global region found at pos decides the result. If it has no owners, the result
	 * is autre. Otherwise the result is aToi if qui owns it, estAdd if qui is a member, and
	 * estPris in all other cases, including when qui is null. A null set, or a position covered
	 * only by __global__, gives estLibre.
	 */
	public static String natureTerrain(OfflinePlayer qui, World monde, Vector pos) {
		if (monde == null) {
			Aff.ErreurConsole("monde non trouver, utilisez cette forme: nom_du_monde");
			return "erreur (monde)";
		}
		ApplicableRegionSet set = AC.WG.getRegionManager(monde).getApplicableRegions(pos);
		if (set == null) {
			return estLibre;
		}
		for (ProtectedRegion region : set) {
			if (!"__global__".equals(region.getId())) {
				
				
				if (region.getOwners().size() == 0) {
					return Terrain.autre;
				}
				
				if (qui != null) {
					if (region.getOwners().contains(AC.WG.wrapOfflinePlayer(qui))) {
						return Terrain.aToi;
					}
					else if (region.getMembers().contains(AC.WG.wrapOfflinePlayer(qui))) {
						return Terrain.estAdd;
					}
				}
				
				return Terrain.estPris;
			}
		}
		return Terrain.estLibre;
	}
	
	/**
	 * Ignores regions entirely and returns either slimes or estLibre for the chunk that contains
	 * pos.
	 */
	public static String natureTerrain(World monde, Vector pos) {
		if (monde == null) {
			Aff.ErreurConsole("monde non trouver, utilisez cette forme: nom_du_monde");
			return "erreur (monde)";
		}
		
		Location loc = new Location(monde, pos.getBlockX(), pos.getBlockY(), pos.getBlockZ());
		int x = loc.getChunk().getX();
		int z = loc.getChunk().getZ();
		// Slime chunk test: Minecraft's seed-based formula for the chunk
		Random rdm = new Random(monde.getSeed()
				+ (long) (x * x * 0x4c1906) + (x * 0x5ac0db)
				+ (long) (z * z) * 0x4307a7L + (z * 0x5f24f)
				^ 0x3ad8025fL);
		// The seeded generator's first nextInt(10) is 0 for roughly one chunk in ten, and the same
		// seed and chunk always give the same answer.
		if(rdm.nextInt(10) == 0) {
			return slimes;
		}
		
		return Terrain.estLibre;
	}
	
	/**
	 * A radius above rayMax is reduced to rayMax before the grid is built; a null chunk returns
	 * "erreur".
	 */
	public static String carte(OfflinePlayer deQui, int rayon, Chunk chk, int rayMax) {
		if (rayon > rayMax) {
			rayon = rayMax;
			Aff.ErreurConsole("rayon supperieur à "+rayMax+", ce chiffre a été mis en tant que rayon");
		}
		if (chk == null) {
			Aff.ErreurConsole("erreur de position...");
			return "erreur";
		}
		
		int chunkXpos = 0, chunkZpos = 0;
		chunkXpos = chk.getX();
		chunkZpos = chk.getZ();
		
		int chunkXmin = chunkXpos-rayon;
		int chunkXmax = chunkXpos+rayon;
		int chunkZmin = chunkZpos-rayon;
		int chunkZmax = chunkZpos+rayon;
				
		String ligneTchat = "";
				
		String txt = " *** CARTE ([]=un chunk) vue: "+(deQui != null ? deQui.getName() : "AchaChunk 1.3.0")+" ***\n"
				+ChatColor.GOLD+"--- [libre: "+Aff.convertNatureTerrainEnCarte(Terrain.estLibre, false)+ChatColor.GOLD+", "
				+ "a toi: "+Aff.convertNatureTerrainEnCarte(Terrain.aToi, false)+ChatColor.GOLD+", "
				+ "add: "+Aff.convertNatureTerrainEnCarte(Terrain.estAdd, false)+ChatColor.GOLD+", "
				+ "pris: "+Aff.convertNatureTerrainEnCarte(Terrain.estPris, false)+ChatColor.GOLD+", "
				+ "autre: "+Aff.convertNatureTerrainEnCarte(Terrain.autre, false)+ChatColor.GOLD+"] ---\n";

		// Side length of the square grid; for example, radius 3 gives 7*7, or 49 chunks.
		int l = (rayon*2)+1;
		txt += ChatColor.GOLD+"--- [chunk de votre position: X:"+chunkXpos+" Z:"+chunkZpos+" , rayon: "+l+"*"+l+"] ---\n";
		
		txt += ChatColor.GOLD+"--- [sens couché du soleil] ---\n";
		Map<String, Integer> listesPseudo = new HashMap<>();
		// Each chat line is one chunk X value, from smallest to largest, and within a line Z runs
		// from largest to smallest, so the grid appears rotated relative to the X/Z axes.
		for (int chunkX = chunkXmin; chunkX <= chunkXmax; chunkX++) {
			ligneTchat = "";
			for (int chunkZ = chunkZmax; chunkZ >= chunkZmin; chunkZ--) {
				// The tally key is whatever proprioTerrain returns, so besides owner names it can
				// also be "libre" or "autre"; each chunk adds 1 to its key's count.
				String pseudo = Terrain.proprioTerrainChunk(chk.getWorld(), chunkX, chunkZ);
				int nbr = 1;
				if (listesPseudo.containsKey(pseudo)) {
					nbr = listesPseudo.get(pseudo);
					nbr++;
				}
				listesPseudo.put(pseudo, nbr);
				
				String quoi = Terrain.natureTerrainChunk(deQui, chk.getWorld(), chunkX, chunkZ);
				// The second argument marks the chunk the map is centred on so it can be drawn
				// differently.
				ligneTchat += Aff.convertNatureTerrainEnCarte(quoi, (chunkXpos == chunkX && chunkZpos == chunkZ));
				
			}
			txt += "    "+ligneTchat+"\n";
		}
		
		txt += ChatColor.GOLD+"--- [sens levé du soleil] ---\n";
		
		Iterator<Map.Entry<String, Integer>> it = listesPseudo.entrySet().iterator();
		UUID id;
		int nbrTerrainMax = 0;
		OfflinePlayer jrConsulter = null;
		while (it.hasNext()) {
			Map.Entry<String, Integer> pseudo = it.next();
			nbrTerrainMax = 0;
			// Only keys found in AC.joueursuuid get a region count; for all others the maximum is
			// shown as "-".
			id = AC.joueursuuid.get(pseudo.getKey());
			if (id != null) {
				jrConsulter = Bukkit.getOfflinePlayer(id);
				if (jrConsulter != null) {
					nbrTerrainMax = Terrain.getNbrTerrainJoueur(jrConsulter, chk.getWorld());
				}
			}
			
			// Appends "key(chunks on this map/regions the player has in this world)", for example
			// "Bob(4/6), ".
			txt += pseudo.getKey()+"("+pseudo.getValue()+"/"+(nbrTerrainMax > 0 ? nbrTerrainMax : "-")+"), ";
		}
		
		return txt;
		
	}
	
	/**
	 * Uses the same radius clamp and grid order as carte, but each cell is filled from the slime
	 * test in natureTerrainChunk(World, int, int).
	 */
	public static String slimes(int rayon, Chunk chk, int rayMax) {
		if (rayon > rayMax) {
			rayon = rayMax;
			Aff.ErreurConsole("rayon supperieur à "+rayMax+", ce chiffre a été mis en tant que rayon");
		}
		if (chk == null) {
			Aff.ErreurConsole("erreur de position...");
			return "erreur";
		}
		
		int chunkXpos = 0, chunkZpos = 0;
		chunkXpos = chk.getX();
		chunkZpos = chk.getZ();
		
		int chunkXmin = chunkXpos-rayon;
		int chunkXmax = chunkXpos+rayon;
		int chunkZmin = chunkZpos-rayon;
		int chunkZmax = chunkZpos+rayon;
				
		String ligneTchat = "";
				
		String txt = " *** CARTE ([]=un chunk) chunk à Slimes ***\n"
				+ChatColor.GOLD+"--- [libre: "+Aff.convertNatureTerrainEnCarte(Terrain.estLibre, false)+ChatColor.GOLD+", "
				+ "Slimes: "+Aff.convertNatureTerrainEnCarte(Terrain.slimes, false)+ChatColor.GOLD+"] ---\n";

		int l = (rayon*2)+1;
		txt += ChatColor.GOLD+"--- [chunk de votre position: X:"+chunkXpos+" Z:"+chunkZpos+" , rayon: "+l+"*"+l+"] ---\n";
		
		txt += ChatColor.GOLD+"--- [sens couché du soleil] ---\n";
		Map<String, Integer> listesPseudo = new HashMap<>();
		for (int chunkX = chunkXmin; chunkX <= chunkXmax; chunkX++) {
			ligneTchat = "";
			for (int chunkZ = chunkZmax; chunkZ >= chunkZmin; chunkZ--) {
				String quoi = Terrain.natureTerrainChunk(chk.getWorld(), chunkX, chunkZ);
				ligneTchat += Aff.convertNatureTerrainEnCarte(quoi, (chunkXpos == chunkX && chunkZpos == chunkZ));
				
			}
			txt += "    "+ligneTchat+"\n";
		}
		
		txt += ChatColor.GOLD+"--- [sens levé du soleil] ---\n";
		
		Iterator<Map.Entry<String, Integer>> it = listesPseudo.entrySet().iterator();
		UUID id;
		int nbrTerrainMax = 0;
		OfflinePlayer jrConsulter = null;
		while (it.hasNext()) {
			Map.Entry<String, Integer> pseudo = it.next();
			nbrTerrainMax = 0;
			id = AC.joueursuuid.get(pseudo.getKey());
			if (id != null) {
				jrConsulter = Bukkit.getOfflinePlayer(id);
				if (jrConsulter != null) {
					nbrTerrainMax = Terrain.getNbrTerrainJoueur(jrConsulter, chk.getWorld());
				}
			}
			
			txt += pseudo.getKey()+"("+pseudo.getValue()+"/"+(nbrTerrainMax > 0 ? nbrTerrainMax : "-")+"), ";
		}
		
		return txt;
		
	}
	
	
	
	
	
	public static String proprioTerrainChunk(World monde,int x, int z) {
		x = convertirChunkEnCoo(x);
		z = convertirChunkEnCoo(z);
		return Terrain.proprioTerrain(monde, new Vector(x,128,z));
	}
	
	/**
	 * Uses the same region scan as natureTerrain, but returns the first name from the first
	 * non-global region's owner players, or autre if it has no owners. If none of the owners is
	 * stored as a player name, it moves on to the next region and falls back to estLibre.
	 */
	public static String proprioTerrain(World monde,Vector pos) {
		if (monde == null) {
			Aff.ErreurConsole("monde non trouver, utilisez cette forme: nom_du_monde");
			return "erreur (monde)";
		}
		ApplicableRegionSet set = AC.WG.getRegionManager(monde).getApplicableRegions(pos);
		if (set == null) {
			return Terrain.estLibre;
		}
		for (ProtectedRegion region : set) {
			if (!"__global__".equals(region.getId())) {
				if (region.getOwners().size() == 0) {
					return Terrain.autre;
				}
				Iterator<String> plnames = region.getOwners().getPlayers().iterator();
				if (plnames.hasNext()) {
					String nom = plnames.next();
					return nom;
				}
				
			}
		}
		return Terrain.estLibre;
	}
	
	/**
	 * An arithmetic shift, so this is floor division by 16; for example, 17 gives 1 and -1 gives
	 * -1, the chunk that holds negative block coordinates.
	 */
	public static int convertirCooEnChunk(int coo) {
		return coo>>4;
	}
	
	/**
	 * Gives the chunk's smallest block coordinate; for example, chunk 3 gives 48 and chunk -1
	 * gives -16.
	 */
	public static int convertirChunkEnCoo(int ck) {
		return ck<<4;
	}
	
	/**
	 * Counts the regions in this world's region manager that the player is counted in.
	 */
	public static int getNbrTerrainJoueur(Player joueur,World monde) {
		return AC.WG.getRegionManager(monde).getRegionCountOfPlayer(getLPlayer(joueur));
	}
	
	public static int getNbrTerrainJoueur(OfflinePlayer joueur,World monde) {
		return AC.WG.getRegionManager(monde).getRegionCountOfPlayer(getOLPlayer(joueur));
	}
	
	public static LocalPlayer getLPlayer(Player joueur) {
		return AC.WG.wrapPlayer(joueur);
	}
	
	public static LocalPlayer getOLPlayer(OfflinePlayer joueur) {
		return AC.WG.wrapOfflinePlayer(joueur);
	}
	
	/**
	 * Checks one block at the chunk's minimum X/Z corner at height 128, so a region that does not
	 * cover that block is not seen for this chunk.
	 */
	public static String natureTerrainChunk(OfflinePlayer qui, World monde, int x, int z) {
		x = convertirChunkEnCoo(x);
		z = convertirChunkEnCoo(z);
		return Terrain.natureTerrain(qui, monde, new Vector(x,128,z));
	}
	
	public static String natureTerrainChunk(World monde, int x, int z) {
		x = convertirChunkEnCoo(x);
		z = convertirChunkEnCoo(z);
		return Terrain.natureTerrain(monde, new Vector(x,128,z));
	}
	
}
