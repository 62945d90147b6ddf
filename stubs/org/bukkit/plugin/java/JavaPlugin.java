// Stand-in for the Bukkit API: a plugin's main class, with its config.yml.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.*;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
	// Both set by the stand-in server before onEnable.
	public Bukkit server;
	public Path configFile;
	private Map<String, Object> config;

	public void onEnable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public Bukkit getServer() {
		return server;
	}

	public ConfigurationSection getConfig() {
		try {
			if (config == null) {
				// A missing config.yml throws here, unlike Bukkit, which loads an empty
				// configuration, so saveDefaultConfig has to run before this.
				config = new Yaml().load(Files.readString(configFile));
			}
			return new ConfigurationSection(config);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void saveConfig() {
		try {
			Files.writeString(configFile, new Yaml().dump(config));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void saveDefaultConfig() {
		try {
			if (Files.notExists(configFile)) {
				Files.createDirectories(configFile.getParent());
				Files.copy(getClass().getResourceAsStream("/config.yml"), configFile);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
