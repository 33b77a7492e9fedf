/* Stand-in de net.milkbowl.vault.economy.EconomyResponse (Vault). */
package net.milkbowl.vault.economy;

public class EconomyResponse {
	public final double amount, balance;

	/**
	 * This response carries no type or error message. Vault's EconomyResponse has both and reports
	 * success through transactionSuccess.
	 */
	public EconomyResponse(double amount, double balance) {
		this.amount = amount;
		this.balance = balance;
	}
}
