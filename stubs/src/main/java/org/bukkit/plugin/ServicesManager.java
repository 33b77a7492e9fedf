/* Stand-in de org.bukkit.plugin.ServicesManager (API Bukkit 1.12). */
package org.bukkit.plugin;

import java.util.HashMap;
import java.util.Map;

public class ServicesManager {
	private final Map<Class<?>, RegisteredServiceProvider<?>> services = new HashMap<>();

	/**
	 * Overwrites earlier providers; Bukkit ranks several by priority.
	 */
	public <T> void register(Class<T> service, T fournisseur) { services.put(service, new RegisteredServiceProvider<>(fournisseur)); }

	@SuppressWarnings("unchecked")
	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) { return (RegisteredServiceProvider<T>) services.get(service); }
}
