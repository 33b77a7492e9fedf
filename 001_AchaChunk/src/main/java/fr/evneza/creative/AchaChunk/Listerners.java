/*
 * Handles player joins: records the player's UUID and name both ways, then sends the per-world
 * welcome message.
 */
package fr.evneza.creative.AchaChunk;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class Listerners implements Listener {
   @EventHandler
   private void onPlayerJoin(PlayerJoinEvent event) {
      AC.uuidjoueurs.put(event.getPlayer().getUniqueId(), event.getPlayer().getName());
      AC.joueursuuid.put(event.getPlayer().getName(), event.getPlayer().getUniqueId());
      // Set before the message is fetched, matching the %pseudo; in bienvenue.
      Aff.param.put("pseudo", event.getPlayer().getName());
      Aff.infoPlayer(event.getPlayer(), Aff.getPhrase(event.getPlayer().getWorld().getName()).getMessage("bienvenue"));
   }
}
