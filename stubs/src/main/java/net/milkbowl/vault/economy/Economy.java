/* Stand-in de net.milkbowl.vault.economy.Economy (Vault) : les membres que les plugins appellent. */
package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

public interface Economy {
	double getBalance(OfflinePlayer joueur);

	EconomyResponse withdrawPlayer(OfflinePlayer joueur, double montant);

	EconomyResponse depositPlayer(OfflinePlayer joueur, double montant);
}
