// Stand-in for the server API's YAML config: a config file over the plug-in's bundled defaults. Not the real API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.Writer;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

	private final Map<String, Object> values = new LinkedHashMap<>();
	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private boolean copyDefaults;

	/**
	 * Bukkit's FileConfiguration has no such constructor; this one reads the file, if present, and
	 * the bundled defaults at once.
	 */
	public FileConfiguration(File file, URL defaults) throws IOException {
		if(file.exists()) {
			try(Reader in = new FileReader(file, StandardCharsets.UTF_8)) {
				putAll(values, new Yaml().load(in));
			}
		}
		try(InputStream in = defaults.openStream()) {
			putAll(this.defaults, new Yaml().load(in));
		}
	}

	public String getString(String path) {
		Object value = get(values, path);
		if(value == null) {
			value = get(defaults, path);
		}
		return value == null ? null : value.toString();
	}

	/**
	 * Gives back the configuration itself, where Bukkit gives a separate FileConfigurationOptions
	 * object.
	 */
	public FileConfiguration options() {
		return this;
	}

	public FileConfiguration copyDefaults(boolean copyDefaults) {
		this.copyDefaults = copyDefaults;
		return this;
	}

	public void save(File file) throws IOException {
		if(copyDefaults) {
			putAll(values, defaults);
		}
		file.getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try(Writer out = new FileWriter(file, StandardCharsets.UTF_8)) {
			new Yaml(options).dump(values, out);
		}
	}

	@SuppressWarnings("unchecked")
	private static void putAll(Map<String, Object> into, Map<String, Object> from) {
		if(from == null) {
			return;
		}
		from.forEach((key, value) -> {
			Object old = into.putIfAbsent(key, value);
			if(old instanceof Map && value instanceof Map) {
				putAll((Map<String, Object>) old, (Map<String, Object>) value);
			}
		});
	}

	private static Object get(Map<String, Object> map, String path) {
		Object value = map;
		for(String key : path.split("\\.")) {
			value = value instanceof Map<?, ?> section ? section.get(key) : null;
		}
		return value;
	}
}
