/* Stand-in de com.sk89q.worldguard.protection.flags.Flag (WorldGuard 6). */
package com.sk89q.worldguard.protection.flags;

public class Flag<T> {
	/**
	 * The name is stored but never read; WorldGuard's Flag returns it through getName.
	 */
	private final String nom;

	public Flag(String nom) { this.nom = nom; }
}
