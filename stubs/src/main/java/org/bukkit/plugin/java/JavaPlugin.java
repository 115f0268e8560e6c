// Stand-in for the Bukkit API, which no registry serves.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {

	// Set before the plug-in's own fields, as the server knows the data folder before it creates the plug-in.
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
