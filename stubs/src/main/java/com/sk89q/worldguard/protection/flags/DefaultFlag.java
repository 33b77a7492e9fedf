/* Stand-in de com.sk89q.worldguard.protection.flags.DefaultFlag (WorldGuard 6) : le flag que les plugins posent. */
package com.sk89q.worldguard.protection.flags;

public final class DefaultFlag {
	public static final Flag<String> GREET_MESSAGE = new Flag<>("greeting");
}
