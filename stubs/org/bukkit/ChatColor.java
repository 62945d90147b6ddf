// Stand-in for the Bukkit API: chat colours, printed as the codes that chat uses.
package org.bukkit;

public enum ChatColor {
	GREEN, RED;

	@Override
	public String toString() {
		return this == GREEN ? "\u00a7a" : "\u00a7c";
	}
}
