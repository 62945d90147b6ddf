// Stand-in for the Bukkit API: a player online on the stand-in server.
package org.bukkit.entity;

import java.net.InetSocketAddress;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	private final String name;
	private final InetSocketAddress address;
	public boolean op;

	public Player(String name, InetSocketAddress address) {
		this.name = name;
		this.address = address;
	}

	public String getName() {
		return name;
	}

	public InetSocketAddress getAddress() {
		return address;
	}

	/**
	 * This stub grants every permission to ops and none to anyone else, unlike Bukkit, which
	 * checks each permission node.
	 */
	public boolean hasPermission(String permission) {
		return op;
	}

	@Override
	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	public void kickPlayer(String reason) {
		Bukkit.players.remove(name);
		System.out.println(name + " was kicked: " + reason);
	}
}
