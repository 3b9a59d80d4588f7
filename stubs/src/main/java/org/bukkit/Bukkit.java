// Stand-in for the Bukkit server: loads the plug-in jars named as arguments, then runs console lines. Not the real server.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public final class Bukkit {

	private static final PluginManager pluginManager = new PluginManager();

	public static void main(String[] args) throws Exception {
		for(String jar : args) {
			pluginManager.loadPlugin(new File(jar));
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for(String line; (line = in.readLine()) != null && !line.equals("stop");) {
			console(line);
		}
		pluginManager.disablePlugins();
	}

	/**
	 * Real Bukkit has no such method; here "chat name perms text" sends chat, or a command if the
	 * text starts with "/". Other lines run as console commands.
	 */
	public static void console(String line) throws Exception {
		String[] w = line.split(" ", 4);
		if(!w[0].equals("chat") || w.length < 4) {
			dispatch(getConsoleSender(), line);
			return;
		}
		Player p = new Player(w[1], Arrays.asList(w[2].split(",")));
		if(w[3].startsWith("/")) {
			dispatch(p, w[3].substring(1));
			return;
		}
		AsyncPlayerChatEvent e = new AsyncPlayerChatEvent(p, w[3]);
		pluginManager.callEvent(e);
		System.out.println(String.format(e.getFormat(), p.getName(), e.getMessage()));
	}

	private static void dispatch(CommandSender sender, String line) {
		String[] w = line.split(" ");
		for(JavaPlugin plugin : pluginManager.getPlugins()) {
			Command c = plugin.getCommand(w[0]);
			if(c != null) {
				c.execute(sender, w[0], Arrays.copyOfRange(w, 1, w.length));
				return;
			}
		}
		sender.sendMessage("Unknown command: " + w[0]);
	}

	public static CommandSender getConsoleSender() {
		return message -> System.out.println(message);
	}

	public static PluginManager getPluginManager() {
		return pluginManager;
	}
}
