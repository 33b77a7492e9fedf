/* Stand-in de org.bukkit.configuration.file.FileConfiguration (API Bukkit 1.12) : enregistrée en YAML par SnakeYAML. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration extends ConfigurationSection {
	/**
	 * Parent folders are not created first, unlike Bukkit, so a missing folder makes the write
	 * fail with an IOException.
	 */
	public void save(File fichier) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		Files.writeString(fichier.toPath(), new Yaml(options).dump(versMap()), StandardCharsets.UTF_8);
	}

	public void save(String fichier) throws IOException { save(new File(fichier)); }
}
