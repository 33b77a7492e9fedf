/* Stand-in de org.bukkit.event.block.BlockPlaceEvent (API Bukkit 1.12). */
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

/**
 * No item in hand, unlike Bukkit.
 */
public class BlockPlaceEvent extends BlockEvent {
	public BlockPlaceEvent(Block block, Player joueur) { super(block, joueur); }

	public Block getBlockPlaced() { return block; }
}
