// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {

	// Known before the plug-in's own fields are set, as on a real server.
	private final File configFile = new File(Server.dataFolder, "config.yml");
	private FileConfiguration config;

	public FileConfiguration getConfig() {
		if (config == null) {
			config = new FileConfiguration();
			config.load(configFile);
		}
		return config;
	}

	public void saveConfig() {
		getConfig().save(configFile);
	}

	public Server getServer() {
		return Server.instance;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}
