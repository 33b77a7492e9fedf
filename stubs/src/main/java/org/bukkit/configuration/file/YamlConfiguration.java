/* Stand-in de org.bukkit.configuration.file.YamlConfiguration (API Bukkit 1.12) : lue par SnakeYAML ; absente, vide ou illisible, elle est vide. */
package org.bukkit.configuration.file;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.Bukkit;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	public static YamlConfiguration loadConfiguration(File fichier) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			// A null file yields an empty configuration; Bukkit throws instead.
			Object lu = fichier.exists() ? new Yaml().load(Files.readString(fichier.toPath(), StandardCharsets.UTF_8)) : null;
			if (lu instanceof Map) config.remplir((Map<?, ?>) lu);
		} catch (Exception e) {
			Bukkit.getServer().dire("Impossible de lire " + fichier + " : " + e.getMessage());
		}
		return config;
	}
}
