/*
 * Bukkit listener that changes block breaking and spawner placing based on tag data that Tag reads
 * from the broken block or the held item. On a break, it cancels when the configuration is not
 * valid or when the tag returns an info message. Otherwise, when the tag supplies drops, it
 * replaces the vanilla drops with the tag's items and experience. On a spawner placement, it
 * copies the entity type named by the held item's tag into the placed spawner.
 */
package fr.evneza.creative.RecupEnchants;

import java.util.Iterator;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.CreatureSpawner;
import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;

public class ETag implements Listener {
	
	/**
	 * HIGHEST priority runs this after lower-priority listeners, so the cancellation check sees
	 * their decisions.
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
	private void onBlockBreakEvent(BlockBreakEvent event) {
		if (event.isCancelled())
			return;

		// récupération du tag du block cassé
		Tag tag = Tag.getTag(event);
		// A failed configuration check blocks the break outright instead of letting it happen
		// untagged.
		if (!tag.configOK()) {
			event.setCancelled(true);
			return;
		}
		if (!tag.estTagguer()) {
			return;
		}
		String infos = tag.getInfos();
		// A non-null info string is shown to the player, and the break is refused.
		if (infos != null) {
			Aff.infoPlayer(tag.getJoueur(), infos);
			event.setCancelled(true);
			return;
		}
		Map<String, ItemStack> drops = tag.getDrops();
		// When there are no drops, the vanilla break and its normal drops go ahead unchanged.
		if (drops == null) {
			return;
		}
		
		event.setExpToDrop(tag.getExp());
		// The block is cleared and vanilla drops are turned off, so only the tag's items fall: one
		// per map value, with map keys ignored.
		event.getBlock().setType(Material.AIR);
		event.setDropItems(false);
		World Monde = tag.getPositionBlock().getWorld();
		for (Iterator<ItemStack> IT = drops.values().iterator(); IT.hasNext();) {
			Monde.dropItemNaturally(tag.getPositionBlock(), IT.next());
		}
	}
	
	@EventHandler(priority = EventPriority.HIGHEST)
	private void onBlockPlaceEvent(BlockPlaceEvent event) {
		if (event.isCancelled())
			return;

		// le type du spawner posé est repris du tag de l'objet en main
		Block block = event.getBlockPlaced();
		ItemStack objet = event.getPlayer().getItemInHand();
		if (block == null || objet == null)
			return;
		if (block.getType() == Material.MOB_SPAWNER && objet.getType() == Material.MOB_SPAWNER) {
			try {
				BlockState stats = block.getState();
				CreatureSpawner dataSpawner = (CreatureSpawner) stats;
				// The name is upper-cased to match EntityType constant names. An unknown name
				// makes valueOf throw, and the catch below then cancels the placement.
				String nom = Tag.getTag(objet).toUpperCase();
				if (nom.isEmpty()) {
					Aff.infoPlayer(event.getPlayer(), "Spawner bisarre... je te le met en cochon!");
					return;
				}
				dataSpawner.setSpawnedType(EntityType.valueOf(nom));
				// The type was set on a state snapshot, and update writes it back to the world
				// block.
				stats.update();
			} catch (Exception e) {
				Aff.erreurPlayer(event.getPlayer(), "Une erreur est survenue");
				Aff.ErreurConsole("Erreur Spawner: place spawner");					
				e.printStackTrace();
				event.setCancelled(true);
				return;
			}
		} 
	}
}
