/* Stand-in de org.bukkit.plugin.PluginManager (API Bukkit 1.12) : les plugins par nom, et les écouteurs appelés par ordre de priorité. */
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class PluginManager {
	private record Ecouteur(EventPriority priorite, Listener objet, Method methode) {}

	private final Map<String, Plugin> plugins = new LinkedHashMap<>();
	private final List<Ecouteur> ecouteurs = new ArrayList<>();

	public void ajouter(Plugin plugin) { plugins.put(plugin.getName(), plugin); }

	public Plugin getPlugin(String nom) { return plugins.get(nom); }

	public Plugin[] getPlugins() { return plugins.values().toArray(new Plugin[0]); }

	/** Chaque méthode @EventHandler de l'écouteur, privée ou non. */
	public void registerEvents(Listener ecouteur, Plugin plugin) {
		// Only methods declared by the listener's own class are found, whereas Bukkit also takes
		// the public handlers it inherits.
		for (Method methode : ecouteur.getClass().getDeclaredMethods()) {
			EventHandler annotation = methode.getAnnotation(EventHandler.class);
			if (annotation == null || methode.getParameterCount() != 1) continue;
			methode.setAccessible(true);
			ecouteurs.add(new Ecouteur(annotation.priority(), ecouteur, methode));
		}
		ecouteurs.sort(Comparator.comparing(Ecouteur::priorite));
	}

	public void callEvent(Event evenement) {
		for (Ecouteur e : new ArrayList<>(ecouteurs)) {
			if (!e.methode().getParameterTypes()[0].isInstance(evenement)) continue;
			try {
				// ignoreCancelled is never read, so handlers also run for cancelled events, unlike
				// Bukkit.
				e.methode().invoke(e.objet(), evenement);
			} catch (InvocationTargetException | IllegalAccessException x) {
				(x.getCause() == null ? x : x.getCause()).printStackTrace();
			}
		}
	}
}
