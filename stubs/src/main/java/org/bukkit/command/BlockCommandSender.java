/* Stand-in de org.bukkit.command.BlockCommandSender (API Bukkit 1.12) : un bloc de commande, nommé "@". */
package org.bukkit.command;

import org.bukkit.Bukkit;
import org.bukkit.block.Block;

public class BlockCommandSender implements CommandSender {
	private final Block bloc;

	public BlockCommandSender(Block bloc) { this.bloc = bloc; }

	public Block getBlock() { return bloc; }

	public String getName() { return "@"; }

	public void sendMessage(String message) { Bukkit.getServer().afficher(getName(), message); }
}
