/*
 * Picks a chat line template for each player message by rank. The listener reads twenty permission
 * node names from the config, tests them in a fixed order and takes the template of the first node
 * the sender holds, falling back to Config.player. The chosen template has its '&' colours
 * translated and %player% and %message% filled in. It then becomes the event's format string,
 * which the server later renders with String.format. Config is reached through Main.instance on
 * every message, so the plugin must have been enabled first.
 */
package de.elmelor.minechat.chat;

import de.elmelor.minechat.Main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

/**
 * Main.register registers this once. It keeps no fields, so each chat event is handled from the
 * currently loaded config alone.
 */
public class AsyncChat implements Listener {

	@EventHandler
	public void onChat(AsyncPlayerChatEvent e) {
		Player p = e.getPlayer();
		
		// Node names are read again for every message, so changes to the loaded config take effect
		// without registering the listener again. Each node pairs with a template key further
		// down, though not always by the same suffix; for example, permission_jrdev pairs with
		// Config.jrdeveloper.
		String op = Main.getInstance().getConfig().getString("Config.permission_owner");
		String srd = Main.getInstance().getConfig().getString("Config.permission_srdeveloper");
		String d = Main.getInstance().getConfig().getString("Config.permission_developer");
		String srm = Main.getInstance().getConfig().getString("Config.permission_srmoderator");
		String m = Main.getInstance().getConfig().getString("Config.permission_moderator");
		String sp = Main.getInstance().getConfig().getString("Config.permission_supporter");
		String jsp = Main.getInstance().getConfig().getString("Config.permission_jrsupporter");
		String srb = Main.getInstance().getConfig().getString("Config.permission_srbuilder");
		String jrb = Main.getInstance().getConfig().getString("Config.permission_jrbuilder");
		String b = Main.getInstance().getConfig().getString("Config.permission_builder");
		String yt = Main.getInstance().getConfig().getString("Config.permission_youtuber");
		String extra1 = Main.getInstance().getConfig().getString("Config.permission_extra1");
		String extra2 = Main.getInstance().getConfig().getString("Config.permission_extra2");
		String extra3 = Main.getInstance().getConfig().getString("Config.permission_extra3");
		String extra4 = Main.getInstance().getConfig().getString("Config.permission_extra4");
		String extra5 = Main.getInstance().getConfig().getString("Config.permission_extra5");
		String premium = Main.getInstance().getConfig().getString("Config.permission_premium");
		String premiump = Main.getInstance().getConfig().getString("Config.permission_premium+");
		String jrd = Main.getInstance().getConfig().getString("Config.permission_jrdev");
		String admin = Main.getInstance().getConfig().getString("Config.permission_admin");
		
		// the message becomes part of a format string, so '%' must be escaped
		String message = e.getMessage().replace("%", "%%");
		
		// The order of these tests sets rank priority. A player holding both the owner node and
		// the moderator node matches here and never reaches the later branches, so a new rank must
		// be inserted at the position of its priority.
		if(p.hasPermission(op)) {
			String owner = Main.getInstance().getConfig().getString("Config.owner");
			// Colour codes are translated before the placeholders are filled, so '&' sequences the
			// player types inside the message stay literal text.
			owner = ChatColor.translateAlternateColorCodes('&', owner);
			// The account name is written into the format directly, so a template does not need
			// the event's %1$s display-name argument.
			owner = owner.replace("%player%", p.getName());
			// The message is baked into the format itself. A message such as "50% off" arrives
			// here as "50%% off", and the later formatting step prints it back as "50% off".
			owner = owner.replace("%message%", message);
			// The event's own message is left unchanged, so it is still passed as the second
			// format argument if a template also refers to %2$s.
			e.setFormat(owner);
		}else if(p.hasPermission(srd)) {
			String owner = Main.getInstance().getConfig().getString("Config.srdeveloper");
			owner = ChatColor.translateAlternateColorCodes('&', owner);
			owner = owner.replace("%player%", p.getName());	
			owner = owner.replace("%message%", message);
			e.setFormat(owner);
		}else if(p.hasPermission(d)) {
			String owner = Main.getInstance().getConfig().getString("Config.developer");
			owner = ChatColor.translateAlternateColorCodes('&', owner);
			owner = owner.replace("%player%", p.getName());	
			owner = owner.replace("%message%", message);
			e.setFormat(owner);
		}else if(p.hasPermission(srm)) {
			String owner = Main.getInstance().getConfig().getString("Config.srmoderator");
			owner = ChatColor.translateAlternateColorCodes('&', owner);
			owner = owner.replace("%player%", p.getName());	
			owner = owner.replace("%message%", message);
			e.setFormat(owner);
		}else if(p.hasPermission(m)) {
			String owner = Main.getInstance().getConfig().getString("Config.moderator");
			owner = ChatColor.translateAlternateColorCodes('&', owner);
			owner = owner.replace("%player%", p.getName());	
			owner = owner.replace("%message%", message);
			e.setFormat(owner);
		}else if(p.hasPermission(sp)) {
			String owner = Main.getInstance().getConfig().getString("Config.supporter");
			owner = ChatColor.translateAlternateColorCodes('&', owner);
			owner = owner.replace("%player%", p.getName());	
			owner = owner.replace("%message%", message);
			e.setFormat(owner);
		}else if(p.hasPermission(jsp)) {
			String owner = Main.getInstance().getConfig().getString("Config.jrsupporter");
			owner = ChatColor.translateAlternateColorCodes('&', owner);
			owner = owner.replace("%player%", p.getName());	
			owner = owner.replace("%message%", message);
			e.setFormat(owner);
		}else if(p.hasPermission(srb)) {
			String owner = Main.getInstance().getConfig().getString("Config.srbuilder");
			owner = ChatColor.translateAlternateColorCodes('&', owner);
			owner = owner.replace("%player%", p.getName());	
			owner = owner.replace("%message%", message);
			e.setFormat(owner);
		}else if(p.hasPermission(jrb)) {
			String owner = Main.getInstance().getConfig().getString("Config.jrbuilder");
			owner = ChatColor.translateAlternateColorCodes('&', owner);
			owner = owner.replace("%player%", p.getName());	
			owner = owner.replace("%message%", message);
			e.setFormat(owner);
		}else if(p.hasPermission(b)) {
			String owner = Main.getInstance().getConfig().getString("Config.builder");
			owner = ChatColor.translateAlternateColorCodes('&', owner);
			owner = owner.replace("%player%", p.getName());	
			owner = owner.replace("%message%", message);
			e.setFormat(owner);
		}else if(p.hasPermission(yt)) {
			String owner = Main.getInstance().getConfig().getString("Config.youtuber");
			owner = ChatColor.translateAlternateColorCodes('&', owner);
			owner = owner.replace("%player%", p.getName());	
			owner = owner.replace("%message%", message);
			e.setFormat(owner);
		}else if(p.hasPermission(extra1)) {
			String owner = Main.getInstance().getConfig().getString("Config.extra1");
			owner = ChatColor.translateAlternateColorCodes('&', owner);
			owner = owner.replace("%player%", p.getName());	
			owner = owner.replace("%message%", message);
			e.setFormat(owner);
		}else if(p.hasPermission(extra2)) {
			String owner = Main.getInstance().getConfig().getString("Config.extra2");
			owner = ChatColor.translateAlternateColorCodes('&', owner);
			owner = owner.replace("%player%", p.getName());	
			owner = owner.replace("%message%", message);
			e.setFormat(owner);
		}else if(p.hasPermission(extra3)) {
			String owner = Main.getInstance().getConfig().getString("Config.extra3");
			owner = ChatColor.translateAlternateColorCodes('&', owner);
			owner = owner.replace("%player%", p.getName());	
			owner = owner.replace("%message%", message);
			e.setFormat(owner);
		}else if(p.hasPermission(extra4)) {
			String owner = Main.getInstance().getConfig().getString("Config.extra4");
			owner = ChatColor.translateAlternateColorCodes('&', owner);
			owner = owner.replace("%player%", p.getName());	
			owner = owner.replace("%message%", message);
			e.setFormat(owner);
		}else if(p.hasPermission(extra5)) {
			String owner = Main.getInstance().getConfig().getString("Config.extra5");
			owner = ChatColor.translateAlternateColorCodes('&', owner);
			owner = owner.replace("%player%", p.getName());	
			owner = owner.replace("%message%", message);
			e.setFormat(owner);
		}else if(p.hasPermission(premium)) {
			String owner = Main.getInstance().getConfig().getString("Config.premium");
			owner = ChatColor.translateAlternateColorCodes('&', owner);
			owner = owner.replace("%player%", p.getName());	
			owner = owner.replace("%message%", message);
			e.setFormat(owner);
		}else if(p.hasPermission(premiump)) {
			String owner = Main.getInstance().getConfig().getString("Config.premium+");
			owner = ChatColor.translateAlternateColorCodes('&', owner);
			owner = owner.replace("%player%", p.getName());	
			owner = owner.replace("%message%", message);
			e.setFormat(owner);
		}else if(p.hasPermission(jrd)) {
			String owner = Main.getInstance().getConfig().getString("Config.jrdeveloper");
			owner = ChatColor.translateAlternateColorCodes('&', owner);
			owner = owner.replace("%player%", p.getName());	
			owner = owner.replace("%message%", message);
			e.setFormat(owner);
		}else if(p.hasPermission(admin)) {
			String owner = Main.getInstance().getConfig().getString("Config.admin");
			owner = ChatColor.translateAlternateColorCodes('&', owner);
			owner = owner.replace("%player%", p.getName());	
			owner = owner.replace("%message%", message);
			e.setFormat(owner);
			
		}else {
			// Players holding none of the twenty nodes end here and get the Config.player
			// template, filled in the same way.
			String owner = Main.getInstance().getConfig().getString("Config.player");
			owner = ChatColor.translateAlternateColorCodes('&', owner);
			owner = owner.replace("%player%", p.getName());
			owner = owner.replace("%message%", message);
			e.setFormat(owner);
		}
		
		
	}

}
