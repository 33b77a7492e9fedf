/* Stand-in de org.bukkit.configuration.ConfigurationSection (API Bukkit 1.12) : des valeurs rangées par chemins séparés de '.'. */
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {
	protected final Map<String, Object> valeurs = new LinkedHashMap<>();

	/**
	 * An empty path is looked up here as a key, while Bukkit's get returns the section itself for
	 * it.
	 */
	public Object get(String chemin) {
		String[] parties = chemin.split("\\.");
		ConfigurationSection section = this;
		for (int i = 0; i < parties.length - 1; i++) {
			section = section.getConfigurationSection(parties[i]);
			if (section == null) return null;
		}
		return section.valeurs.get(parties[parties.length - 1]);
	}

	public void set(String chemin, Object valeur) {
		String[] parties = chemin.split("\\.");
		ConfigurationSection section = this;
		for (int i = 0; i < parties.length - 1; i++) {
			if (!(section.valeurs.get(parties[i]) instanceof ConfigurationSection)) {
				section.valeurs.put(parties[i], new ConfigurationSection());
			}
			section = (ConfigurationSection) section.valeurs.get(parties[i]);
		}
		if (valeur == null) section.valeurs.remove(parties[parties.length - 1]);
		else section.valeurs.put(parties[parties.length - 1], valeur instanceof Map ? new ConfigurationSection().remplir((Map<?, ?>) valeur) : valeur);
	}

	public boolean contains(String chemin) { return get(chemin) != null; }

	/**
	 * The deep flag is ignored, so only this section's own keys come back, whereas Bukkit with
	 * true also lists nested paths such as a.b.
	 */
	public Set<String> getKeys(boolean profond) { return new LinkedHashSet<>(valeurs.keySet()); }

	public ConfigurationSection getConfigurationSection(String chemin) {
		Object valeur = get(chemin);
		return valeur instanceof ConfigurationSection ? (ConfigurationSection) valeur : null;
	}

	public String getString(String chemin) { return getString(chemin, null); }

	public String getString(String chemin, String defaut) {
		Object valeur = get(chemin);
		return valeur == null ? defaut : valeur.toString();
	}

	public int getInt(String chemin) { return getInt(chemin, 0); }

	public int getInt(String chemin, int defaut) {
		Object valeur = get(chemin);
		return valeur instanceof Number ? ((Number) valeur).intValue() : defaut;
	}

	public double getDouble(String chemin) {
		Object valeur = get(chemin);
		return valeur instanceof Number ? ((Number) valeur).doubleValue() : 0;
	}

	public boolean getBoolean(String chemin) { return getBoolean(chemin, false); }

	public boolean getBoolean(String chemin, boolean defaut) {
		Object valeur = get(chemin);
		return valeur instanceof Boolean ? (Boolean) valeur : defaut;
	}

	public List<?> getList(String chemin) { return getList(chemin, null); }

	public List<?> getList(String chemin, List<?> defaut) {
		Object valeur = get(chemin);
		return valeur instanceof List ? (List<?>) valeur : defaut;
	}

	/** Les clés lues comme des nombres (adm.greeting.1) deviennent des textes. */
	protected ConfigurationSection remplir(Map<?, ?> map) {
		map.forEach((cle, valeur) -> valeurs.put(String.valueOf(cle), valeur instanceof Map ? new ConfigurationSection().remplir((Map<?, ?>) valeur) : valeur));
		return this;
	}

	protected Map<String, Object> versMap() {
		Map<String, Object> map = new LinkedHashMap<>();
		valeurs.forEach((cle, valeur) -> map.put(cle, valeur instanceof ConfigurationSection ? ((ConfigurationSection) valeur).versMap() : valeur));
		return map;
	}
}
