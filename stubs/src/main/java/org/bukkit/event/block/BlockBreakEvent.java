/* Stand-in de org.bukkit.event.block.BlockBreakEvent (API Bukkit 1.12). */
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class BlockBreakEvent extends BlockEvent {
	private int exp = 0;
	private boolean lache = true;

	public BlockBreakEvent(Block block, Player joueur) { super(block, joueur); }

	public int getExpToDrop() { return exp; }

	public void setExpToDrop(int exp) { this.exp = exp; }

	public boolean isDropItems() { return lache; }

	public void setDropItems(boolean lache) { this.lache = lache; }
}
