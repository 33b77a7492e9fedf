/* Stand-in de org.bukkit.ChatColor (API Bukkit 1.12). */
package org.bukkit;

public enum ChatColor {
	/**
	 * Only twelve colours are declared: codes 0, 1, 7 and 8 and the formats k to r have no
	 * constant, unlike Bukkit's ChatColor, though stripColor still removes them.
	 */
	DARK_GREEN('2'), DARK_AQUA('3'), DARK_RED('4'), DARK_PURPLE('5'), GOLD('6'), BLUE('9'),
	GREEN('a'), AQUA('b'), RED('c'), LIGHT_PURPLE('d'), YELLOW('e'), WHITE('f');

	private final char code;

	ChatColor(char code) { this.code = code; }

	@Override
	public String toString() { return "\u00a7" + code; }

	public static String stripColor(String texte) {
		return texte == null ? null : texte.replaceAll("(?i)\u00a7[0-9a-fk-or]", "");
	}
}
