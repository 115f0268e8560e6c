/*
 * Filters player chat against a word list kept in the plugin config, either kicking the sender or
 * masking each matched word. The enable hook registers the chat listener and writes default
 * settings, and the chat handler reads the list again for every message. Commands print the list
 * to a player or flip an in-memory flag that turns all checks off.
 */
package me.MiroTix.AntiSwear;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements CommandExecutor, Listener {

	/**
	 * Taken at field set-up and shared by the defaults writer, the commands and the chat handler.
	 */
	FileConfiguration config = getConfig();

	/**
	 * Held in memory only, so each plugin load starts with filtering on.
	 */
	boolean enableSwearing = false;

	public void onEnable() {
		getServer().getPluginManager().registerEvents(this, this);
		createConfig();
	}

	public void createConfig() {
		List<String> dfswears = new ArrayList<String>();
		dfswears.add("fuck");
		dfswears.add("fack");
		dfswears.add("dickhead");
		dfswears.add("blowjob");
		dfswears.add("nigger");
		dfswears.add("anus");
		dfswears.add("pussy");
		dfswears.add("whore");
		dfswears.add("pedophile");
		dfswears.add("aids");
		dfswears.add("cancer");
		dfswears.add("ebola");
		dfswears.add("dick");
		dfswears.add("cock");
		dfswears.add("shit");
		dfswears.add("axwound");
		dfswears.add("ass");
		dfswears.add("idiot");

		config.addDefault("kickOnSwear", false);
		config.addDefault("kickMessage",
				"\u00A7cYou have been kicked for swearing! Please watch your language!");
		config.addDefault("censorChar", "*");
		config.addDefault("SwearWords", dfswears);
		// Copying defaults adds only missing keys to the saved file, so edited values survive
		// restarts.
		config.options().copyDefaults(true);
		saveConfig();
	}

	public boolean onCommand(CommandSender sender, Command cmd,
			String commandLabel, String[] args) {
		// Only a player gets the list; from the console this label does nothing.
		if (commandLabel.equalsIgnoreCase("listbannedwords")
				&& sender instanceof Player) {
			Player p = (Player) sender;
			List<String> list = new ArrayList<String>();
			list = config.getStringList("SwearWords");
			for (String s : list) {
				p.sendMessage(s);
			}
		}
		if (commandLabel.equalsIgnoreCase("ensw")) {
			enableSwearing = !enableSwearing;
		}
		// Returns true for every label, so Bukkit never prints a usage message.
		return true;
	}

	@EventHandler
	public void onChat(PlayerChatEvent e) {
		Player p = e.getPlayer();
		String msg = e.getMessage();
		List<String> list = new ArrayList<String>();
		list = config.getStringList("SwearWords");
		// Sentinel for no replacement yet; later words are applied to the already masked text, so
		// several words add up.
		String finalMsg = "none";
		for (String s : list) {
			// the same word with its letters separated by spaces, e.g. "a s s"
			String withSpaces = s.replaceAll(".(?=.)", "$0 ");
			if (!enableSwearing) {
				// The spaced form is only tried when the plain whole word is absent.
				if (Pattern.compile("(?i)\\b" + Pattern.quote(s) + "\\b")
						.matcher(msg).find()) {
					if (config.getBoolean("kickOnSwear")) {
						p.kickPlayer(config.getString("kickMessage"));
						e.setCancelled(true);
					} else {
						// Each character becomes the mask, e.g. "ass" with "*" gives "***"; the
						// inner quoting keeps "$" or "\" in the mask literal, and the outer
						// quoting does the same in the next replacement.
						String censored = Matcher.quoteReplacement(s.replaceAll("(?s).",
								Matcher.quoteReplacement(config.getString("censorChar"))));
						if (finalMsg == "none") {
							// Pattern.quote makes the word match literally, and (?i) ignores case.
							// \b keeps to whole words, so "ass" does not hit "class".
							// The replacement has the same length, e.g. "Ass" becomes "***".
							finalMsg = msg.replaceAll("(?i)\\b"
									+ Pattern.quote(s) + "\\b", censored);
						} else {
							finalMsg = finalMsg.replaceAll("(?i)\\b"
									+ Pattern.quote(s) + "\\b", censored);
						}
					}
				} else if (msg.toLowerCase().contains(
						(withSpaces.toLowerCase()))) {
					if (config.getBoolean("kickOnSwear")) {
						p.kickPlayer(config.getString("kickMessage"));
						e.setCancelled(true);
					} else {
						// The spaces are masked too, so a five-character spaced form of a
						// three-letter word becomes five mask characters.
						String censored = Matcher.quoteReplacement(withSpaces.replaceAll("(?s).",
								Matcher.quoteReplacement(config.getString("censorChar"))));
						if (finalMsg == "none") {
							finalMsg = msg.replaceAll("(?i)"
									+ Pattern.quote(withSpaces), censored);
						} else {
							finalMsg = finalMsg.replaceAll("(?i)"
									+ Pattern.quote(withSpaces), censored);
						}
					}
				}
			}
			// Runs after every word once something was masked; a kicked sender's event is
			// cancelled instead.
			if (finalMsg != "none")
				e.setMessage(finalMsg);
		}
	}

	public void onDisable() {
	}
}
