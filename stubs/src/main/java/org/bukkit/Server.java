// Stand-in for the Bukkit API and a Minecraft server, neither of which a registry serves.
package org.bukkit;

import java.io.File;

import org.bukkit.plugin.PluginManager;

public class Server {

	public static final Server instance = new Server();
	public static File dataFolder;
	private final PluginManager pluginManager = new PluginManager();

	public PluginManager getPluginManager() {
		return pluginManager;
	}
}
