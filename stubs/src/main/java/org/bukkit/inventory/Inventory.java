/* Stand-in de org.bukkit.inventory.Inventory (API Bukkit 1.12) : rend les piles vivantes qu'il garde ; AIR ou 0 est une case vide. */
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.Material;

public class Inventory {
	protected final ItemStack[] cases;
	private final int stockage;

	public Inventory(int taille) { this(taille, taille); }

	protected Inventory(int taille, int stockage) {
		this.cases = new ItemStack[taille];
		this.stockage = stockage;
	}

	public static boolean vide(ItemStack objet) {
		return objet == null || objet.getType() == Material.AIR || objet.getAmount() <= 0;
	}

	public ItemStack getItem(int index) { return cases[index]; }

	public void setItem(int index, ItemStack objet) { cases[index] = vide(objet) ? null : objet.clone(); }

	public ItemStack[] getContents() { return cases.clone(); }

	public ItemStack[] getStorageContents() { return Arrays.copyOf(cases, stockage); }

	public void clear() { Arrays.fill(cases, null); }

	public int firstEmpty() {
		for (int i = 0; i < stockage; i++) {
			if (vide(cases[i])) return i;
		}
		return -1;
	}

	public int first(Material type) {
		for (int i = 0; i < stockage; i++) {
			if (!vide(cases[i]) && cases[i].getType() == type) return i;
		}
		return -1;
	}

	public boolean contains(Material type) { return first(type) >= 0; }

	public HashMap<Integer, ItemStack> all(Material type) {
		HashMap<Integer, ItemStack> trouves = new HashMap<>();
		for (int i = 0; i < stockage; i++) {
			if (!vide(cases[i]) && cases[i].getType() == type) trouves.put(i, cases[i]);
		}
		return trouves;
	}

	/** Range des copies, d'abord sur les piles semblables jusqu'à leur taille, puis dans les cases vides ; rend ce qui n'a pas tenu. */
	public HashMap<Integer, ItemStack> addItem(ItemStack... objets) {
		HashMap<Integer, ItemStack> restes = new HashMap<>();
		for (int n = 0; n < objets.length; n++) {
			ItemStack objet = objets[n];
			// Null or empty items are skipped silently, whereas CraftBukkit rejects a null item
			// with an IllegalArgumentException.
			if (vide(objet)) continue;
			int reste = objet.getAmount();
			for (int i = 0; i < stockage && reste > 0; i++) {
				if (vide(cases[i]) || !cases[i].isSimilar(objet)) continue;
				int ajout = Math.min(reste, objet.getMaxStackSize() - cases[i].getAmount());
				if (ajout <= 0) continue;
				cases[i].setAmount(cases[i].getAmount() + ajout);
				reste -= ajout;
			}
			for (int i = firstEmpty(); reste > 0 && i >= 0; i = firstEmpty()) {
				cases[i] = objet.clone();
				cases[i].setAmount(Math.min(reste, objet.getMaxStackSize()));
				reste -= cases[i].getAmount();
			}
			if (reste > 0) {
				ItemStack surplus = objet.clone();
				surplus.setAmount(reste);
				restes.put(n, surplus);
			}
		}
		return restes;
	}
}
