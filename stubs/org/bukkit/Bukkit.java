// Stand-in for a Minecraft server and the Bukkit API: enables a plugin jar, then reads lines as the README tells.
package org.bukkit;

import java.lang.reflect.Method;
import java.net.*;
import java.nio.file.Path;
import java.util.*;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public final class Bukkit {
	public static final Map<String, Player> players = new HashMap<>();
	private final List<Listener> listeners = new ArrayList<>();

	/**
	 * The lookup is by exact name only, unlike a Bukkit server, whose getPlayer also accepts a
	 * case-insensitive prefix of the name.
	 */
	public static Player getPlayer(String name) {
		return players.get(name);
	}

	public Bukkit getPluginManager() {
		return this;
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}

	public static void main(String[] args) throws Exception {
		players.clear();
		ClassLoader loader = new URLClassLoader(new URL[] { Path.of(args[0]).toUri().toURL() },
				Bukkit.class.getClassLoader());
		Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor()
				.newInstance();
		plugin.server = new Bukkit();
		plugin.configFile = Path.of("plugins", (String) description.get("name"), "config.yml");
		plugin.onEnable();
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) {
			String line = in.nextLine();
			String[] words = line.split(" ");
			switch (words[0]) {
			case "join" -> {
				Player player = new Player(words[1], new InetSocketAddress(words[2], 0));
				players.put(words[1], player);
				System.out.println(words[1] + " joined");
				for (Listener listener : plugin.server.listeners) {
					for (Method method : listener.getClass().getMethods()) {
						if (method.isAnnotationPresent(EventHandler.class)) {
							// Every @EventHandler method gets a PlayerJoinEvent, whatever its
							// parameter type; Bukkit passes each handler only the event type it
							// declares.
							method.invoke(listener, new PlayerJoinEvent(player));
						}
					}
				}
			}
			case "quit" -> players.remove(words[1]);
			case "op" -> players.get(words[1]).op = true;
			default -> {
				CommandSender sender = System.out::println;
				if (words[0].endsWith(":")) {
					sender = players.get(words[0].replace(":", ""));
					words = line.substring(line.indexOf('/') + 1).split(" ");
				}
				if (sender != null && ((Map<?, ?>) description.get("commands")).containsKey(words[0])) {
					plugin.onCommand(sender, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length));
				}
			}
			}
		}
	}
}
