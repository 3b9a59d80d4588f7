// Stand-in for the server API's ChatColor: hands on to bungeecord-chat's. Not the real API.
package org.bukkit;

public final class ChatColor {

	public static String translateAlternateColorCodes(char altColorChar, String text) {
		return net.md_5.bungee.api.ChatColor.translateAlternateColorCodes(altColorChar, text);
	}
}
