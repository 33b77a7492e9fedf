package fr.evneza.creative.AchaChunk;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class Listerners implements Listener {
   @EventHandler
   private void onPlayerJoin(PlayerJoinEvent event) {
      event.getPlayer().getName();
   }
}
