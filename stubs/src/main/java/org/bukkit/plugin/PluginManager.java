// Stand-in for the server's plug-in manager: loads, enables and disables plug-ins and calls their event handlers. Not the real API.
package org.bukkit.plugin;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final List<Listener> listeners = new ArrayList<>();

	public void loadPlugin(File file) throws Exception {
		JavaPlugin plugin = JavaPlugin.load(file);
		plugins.add(plugin);
		// Enables at once, unlike Bukkit, whose loadPlugin only loads and leaves enabling to
		// enablePlugin.
		plugin.onEnable();
	}

	public void disablePlugins() {
		plugins.forEach(JavaPlugin::onDisable);
		plugins.clear();
		listeners.clear();
	}

	public List<JavaPlugin> getPlugins() {
		return plugins;
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		// The plugin argument is ignored.
		listeners.add(listener);
	}

	public void callEvent(Object event) throws Exception {
		for(Listener listener : listeners) {
			for(Method m : listener.getClass().getMethods()) {
				if(m.isAnnotationPresent(EventHandler.class) && m.getParameterCount() == 1 && m.getParameterTypes()[0].isInstance(event)) {
					m.invoke(listener, event);
				}
			}
		}
	}
}
