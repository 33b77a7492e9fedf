/* Stand-in de com.sk89q.worldguard.protection.managers.storage.StorageException (WorldGuard 6). */
package com.sk89q.worldguard.protection.managers.storage;

/**
 * Only a message constructor exists here, while WorldGuard's StorageException also accepts a
 * cause.
 */
public class StorageException extends Exception {
	public StorageException(String message) { super(message); }
}
