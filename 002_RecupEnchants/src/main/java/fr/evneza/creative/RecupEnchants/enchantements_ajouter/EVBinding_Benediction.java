/*
 * Keeps items that Binding_Benediction.estBennis accepts from dropping when a player dies, and
 * puts them back in their old inventory slots on respawn. On death these items leave the drop list
 * and are held in a per-player map keyed by slot. On respawn that map is taken out and each item
 * is set back with a chat message.
 */
package fr.evneza.creative.RecupEnchants.enchantements_ajouter;

import fr.evneza.creative.RecupEnchants.Aff;
import fr.evneza.creative.RecupEnchants.RE;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;

public class EVBinding_Benediction implements Listener {

    /**
     * Player UUID to inventory slot to held item; a second item stored for the same slot replaces
     * the first.
     */
    private final Map<UUID, Map<Integer, ItemStack>> BenedictionTempo = new HashMap<>();

    public EVBinding_Benediction(RE plugin) {
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onCreve(PlayerDeathEvent e) {
        Player p = e.getEntity();
        List<ItemStack> drops = e.getDrops();
        ItemStack[] contenu = p.getInventory().getContents();
        for (Iterator<ItemStack> iterator = drops.iterator(); iterator.hasNext();) {
            ItemStack item = iterator.next();
            if (Binding_Benediction.estBennis(item)) {
                // indexOf compares with equals, giving the first slot whose stack matches.
                int nbr = Arrays.asList(contenu).indexOf(item);
                // Clearing this array entry makes a later equal stack resolve to its own slot
                // instead of this one.
                contenu[nbr] = null;
                storeItem(p.getUniqueId(), nbr, item);
                // Removing through the iterator keeps the item out of the world drops without a
                // ConcurrentModificationException.
                iterator.remove();
            }
        }
    }

    @EventHandler
    public void onRevie(PlayerRespawnEvent e) {
        retrieveItems(e.getPlayer());
    }

    private void storeItem(UUID uuid, int slot, ItemStack item) {
        if (!BenedictionTempo.containsKey(uuid)) {
            BenedictionTempo.put(uuid, new HashMap<>());
        }
        Map<Integer, ItemStack> items = BenedictionTempo.get(uuid);
        items.put(slot, item);
    }

    private void retrieveItems(Player p) {
        // remove empties the entry so items are given back once; a player with nothing stored gets
        // null.
        Map<Integer, ItemStack> items = BenedictionTempo.remove(p.getUniqueId());
        if (items != null) {
            for (Map.Entry<Integer, ItemStack> entry : items.entrySet()) {
                Aff.infoPlayer(p, "Ton objet '" + entry.getValue().getType().name().toLowerCase() + "' est rester avec toi dans ton inventaire!");
                p.getInventory().setItem(entry.getKey(), entry.getValue());
            }
        }
    }
}
