// Stand-in for the Bukkit API and a Minecraft server: main() runs a plug-in jar from console lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Bukkit's Server is an interface reached through Bukkit.getServer(); here it is a class with one
 * static instance and a main() that loads a single plug-in jar.
 */
public class Server {

	public static final Server instance = new Server();
	public static File dataFolder;
	private static Map<?, ?> commands;
	private static JavaPlugin plugin;
	private final PluginManager pluginManager = new PluginManager();

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public static void main(String[] args) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() },
				Server.class.getClassLoader());
		Map<?, ?> yml = new Yaml().load(loader.findResource("plugin.yml").openStream());
		commands = (Map<?, ?>) yml.get("commands");
		dataFolder = new File("plugins", (String) yml.get("name"));
		plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getConstructor().newInstance();
		plugin.onEnable();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.equals("stop");) {
			String[] words = line.split(" ", 3);
			try {
				if (words[0].equals("op")) {
					Player.ops.add(words[1]);
				} else if (!words[0].equals("chat")) {
					command(System.out::println, line);
				} else if (words[2].startsWith("/")) {
					command(new Player(words[1]), words[2].substring(1));
				} else {
					PlayerChatEvent event = new PlayerChatEvent(new Player(words[1]), words[2]);
					instance.pluginManager.callEvent(event);
					if (!event.isCancelled())
						System.out.println("<" + words[1] + "> " + event.getMessage());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		plugin.onDisable();
	}

	private static void command(CommandSender sender, String line) {
		String[] words = line.split(" ");
		if (commands.containsKey(words[0].toLowerCase()))
			((CommandExecutor) plugin).onCommand(sender, new Command(), words[0],
					Arrays.copyOfRange(words, 1, words.length));
		else
			System.out.println("Unknown command: " + words[0]);
	}
}
