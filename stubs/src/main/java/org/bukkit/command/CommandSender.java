// Stand-in for the server API's CommandSender: the console or a player. Not the real API.
package org.bukkit.command;

public interface CommandSender {

	void sendMessage(String message);
}
