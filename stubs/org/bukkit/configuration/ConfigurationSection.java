// Stand-in for the Bukkit API: a section of config.yml; paths such as Players.NAME reach into sections below.
package org.bukkit.configuration;

import java.util.*;

public class ConfigurationSection {
	private final Map<String, Object> values;

	public ConfigurationSection(Map<String, Object> values) {
		this.values = values;
	}

	private Object get(String path) {
		Object value = values;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value;
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	public String getString(String path) {
		return (String) get(path);
	}

	public List<String> getStringList(String path) {
		return get(path) instanceof List list ? new ArrayList<>(list) : new ArrayList<>();
	}

	public ConfigurationSection getConfigurationSection(String path) {
		return get(path) instanceof Map section ? new ConfigurationSection(section) : null;
	}

	/**
	 * A path whose parent section is missing fails here, unlike Bukkit, which creates the missing
	 * sections.
	 */
	public void set(String path, Object value) {
		int dot = path.lastIndexOf('.');
		((Map<String, Object>) (dot < 0 ? values : get(path.substring(0, dot)))).put(path.substring(dot + 1), value);
	}
}
