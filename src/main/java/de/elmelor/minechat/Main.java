/*
 * Bukkit plugin entry point: on enable it stores itself in a static field, makes sure the config
 * file on disk holds the default keys, registers the chat listener and the rlmc command executor,
 * and then logs to the console. The static send helpers read Config.prefix from the live config on
 * every call, so instance must be set before any of them run.
 */
package de.elmelor.minechat;

import de.elmelor.minechat.chat.AsyncChat;
import de.elmelor.minechat.chat.Command;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	public static Main instance;
	
	@EventHandler
	public void onEnable() {
		
		// This is assigned before loadConfig and register because register calls
		// sendConsoleMessage, which reaches the config only through this field.
		instance = this;
		
		this.loadConfig();
		register();
		
		
		sendConsoleMessage("The plugin was §aenabled");
	}
	
	@EventHandler
	public void onDisable() {
		
		sendConsoleMessage("The plugin was §cdisabled");
	}
	
	public static void sendConsoleMessage(String message) {
		String prefix = Main.getInstance().getConfig().getString("Config.prefix");
		// Only the configured prefix goes through '&' translation; the message is appended as is,
		// which is why callers put section-sign colour codes straight into their text.
		prefix = ChatColor.translateAlternateColorCodes('&', prefix);
		
		Bukkit.getConsoleSender().sendMessage(prefix + message);	
	}
	
	public static void sendPlayerMessage(Player p, String message) {
		String prefix = Main.getInstance().getConfig().getString("Config.prefix");
		prefix = ChatColor.translateAlternateColorCodes('&',prefix);
		p.sendMessage(prefix + message);
	}
	
	public static Main getInstance() {
		return instance;
	}
	
	public void register() {
		Bukkit.getPluginManager().registerEvents(new AsyncChat(), this);
		// The name rlmc must be declared in the plugin's description file for Bukkit to return a
		// command object here.
		this.getCommand("rlmc").setExecutor(new Command());
		sendConsoleMessage("Registration was a §asuccses!");
	}
	
	public void loadConfig() {
		// copyDefaults merges the defaults from the bundled config into the loaded one, and
		// saveConfig writes the result back, so keys missing on disk are added there.
		getConfig().options().copyDefaults(true);
		saveConfig();
	}
	
	
	
}
