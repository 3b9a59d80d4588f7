// Stand-in for the server API's JavaPlugin: the plug-in's data folder, config.yml and plugin.yml commands. Not the real API.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {

	private URLClassLoader loader;
	private File dataFolder;
	private final Map<String, Command> commands = new HashMap<>();
	private FileConfiguration config;

	public static JavaPlugin load(File file) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, JavaPlugin.class.getClassLoader());
		Map<String, Object> yml;
		try(InputStream in = loader.findResource("plugin.yml").openStream()) {
			yml = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getConstructor().newInstance();
		plugin.loader = loader;
		plugin.dataFolder = new File("plugins", (String) yml.get("name"));
		((Map<?, ?>) yml.get("commands")).keySet().forEach(name -> plugin.commands.put((String) name, new Command()));
		return plugin;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public Command getCommand(String name) {
		return commands.get(name);
	}

	public FileConfiguration getConfig() {
		if(config == null) {
			reloadConfig();
		}
		return config;
	}

	public void reloadConfig() {
		try {
			config = new FileConfiguration(new File(dataFolder, "config.yml"), loader.findResource("config.yml"));
		}catch(IOException e) {
			// Bukkit's reloadConfig logs read errors rather than throwing; here a failure
			// propagates as UncheckedIOException.
			throw new UncheckedIOException(e);
		}
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(dataFolder, "config.yml"));
		}catch(IOException e) {
			// Bukkit logs a failed save and carries on; this stub throws instead.
			throw new UncheckedIOException(e);
		}
	}
}
