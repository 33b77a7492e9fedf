/* Stand-in de org.bukkit.plugin.RegisteredServiceProvider (API Bukkit 1.12). */
package org.bukkit.plugin;

public class RegisteredServiceProvider<T> {
	private final T fournisseur;

	public RegisteredServiceProvider(T fournisseur) { this.fournisseur = fournisseur; }

	public T getProvider() { return fournisseur; }
}
