// Stand-in for the Bukkit API: a player or the console, who typed a command.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);
}
