package de.elmelor.minechat.chat;

import de.elmelor.minechat.Main;

import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /rlmc: reloads the config, so changed templates apply from the next chat message on.
 */
public class Command implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, org.bukkit.command.Command cmd, String label, String[] args) {
		Main.getInstance().reloadConfig();
		if(sender instanceof Player) {
			Main.sendPlayerMessage((Player) sender, "The config was §areloaded");
		}else {
			Main.sendConsoleMessage("The config was §areloaded");
		}
		return true;
	}

}
