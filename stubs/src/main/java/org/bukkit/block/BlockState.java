/* Stand-in de org.bukkit.block.BlockState (API Bukkit 1.12). */
package org.bukkit.block;

public class BlockState {
	protected final Block bloc;

	public BlockState(Block bloc) { this.bloc = bloc; }

	/**
	 * Always true and stores nothing; Bukkit writes the state, false if the type changed.
	 */
	public boolean update() { return true; }
}
