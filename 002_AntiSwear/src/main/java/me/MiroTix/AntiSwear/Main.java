/*
 * Filters player chat against a configurable word list as a Bukkit plugin. On enable it registers
 * itself for chat events and writes default settings to the config. For each listed word, onChat
 * first tries a case-insensitive whole-word match, then the word with a space between every
 * letter. A hit either kicks the player or replaces the word with censor characters. Commands list
 * the words or turn filtering on and off.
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
	 * Taken from getConfig when the plugin is constructed; createConfig adds defaults to this same
	 * object, and both the command and the chat handler read from it.
	 */
	FileConfiguration config = this.getConfig();
	
	boolean enableSwearing = false;

	
	@Override
	public void onEnable() {
		this.getServer().getPluginManager().registerEvents(this, this);
		createConfig();
	}
	
	@Override
	public void onDisable() {
		
	}
	
	public void createConfig() {
		// Only used as the default for SwearWords; a list already in the config file is kept.
		List<String> swears = new ArrayList<String>();
		swears.add("fuck");
		swears.add("fack");
		swears.add("dickhead");
		swears.add("blowjob");
		swears.add("nigger");
		swears.add("anus");
		swears.add("pussy");
		swears.add("whore");
		swears.add("pedophile");
		swears.add("aids");
		swears.add("cancer");
		swears.add("ebola");
		swears.add("dick");
		swears.add("cock");
		swears.add("shit");
		swears.add("axwound");
		swears.add("ass");
		swears.add("idiot");
		
		config.addDefault("kickOnSwear", false);
		config.addDefault("kickMessage", "§cYou have been kicked for swearing! Please watch your language!");
		config.addDefault("censorChar", "*");
		config.addDefault("SwearWords", swears);
		// Makes saveConfig write any missing keys while keeping values the file already holds.
		config.options().copyDefaults(true);
		saveConfig();	
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		
		// Null for console senders, so each use of p below is guarded by an instanceof check.
		Player p = sender instanceof Player ? (Player) sender : null;
		
		if(commandLabel.equalsIgnoreCase("listbannedwords") && sender instanceof Player) {

			List<String> list = new ArrayList<String>();
			list = this.config.getStringList("SwearWords");
			for(String s : list) {
				p.sendMessage(s);
			}
		}
		
		if(commandLabel.equalsIgnoreCase("ensw")) {
			// Ops and the console flip the flag; other players are ignored.
			if(sender instanceof Player && p.isOp()) {
				enableSwearing = !enableSwearing;
			}else if(!(sender instanceof Player)) {
				enableSwearing = !enableSwearing;
			}
		}
		
		
		// Always true, so Bukkit never prints a usage message.
		return true;
	}
	
	@EventHandler
	public void onChat(PlayerChatEvent e) {
		Player p = e.getPlayer();
		String msg = e.getMessage();
		List<String> list = new ArrayList<String>();
		list = this.config.getStringList("SwearWords");
		String censored = null;
		String finalMsg = "none";
		
		for(String s : list) {
			// Puts a space after every character except the last, e.g. "abc" becomes "a b c".
			String withSpaces = s.replaceAll(".(?=.)", "$0 ");
			
					// Filtering runs only while swearing is not enabled.
					if(!enableSwearing == true) {	
						
						// Matching is by whole word, so "ass" does not hit "class".
						if(Pattern.compile("(?i)\\b" + Pattern.quote(s) + "\\b").matcher(msg).find()) {
							if(this.config.getBoolean("kickOnSwear") == true) {
								p.kickPlayer(config.getString("kickMessage"));
								// Cancelling the event keeps the message from reaching other
								// players.
								e.setCancelled(true);
							}else {
								// One censor character per letter, e.g. a four-letter word with
								// "*" gives "****"; quoteReplacement stops $ or \ in censorChar
								// acting as group references.
								censored = Matcher.quoteReplacement(s.replaceAll("(?s).", Matcher.quoteReplacement(this.config.getString("censorChar"))));
								
								// "none" means nothing has been replaced yet; later words build on
								// finalMsg so earlier censoring is kept.
								if(finalMsg == "none") {
									finalMsg = msg.replaceAll("(?i)\\b" + Pattern.quote(s) + "\\b", censored);
								}else {
									finalMsg = finalMsg.replaceAll("(?i)\\b" + Pattern.quote(s) + "\\b", censored);
								}	
							}
					}else if(msg.toLowerCase().contains(withSpaces.toLowerCase())) {
						//the word spelled with a space between each of its letters
						if(this.config.getBoolean("kickOnSwear") == true) {
							p.kickPlayer(config.getString("kickMessage"));
							e.setCancelled(true);
						}else {
							// The spaces are censored too, so "a b c" becomes five censor
							// characters.
							censored = Matcher.quoteReplacement(withSpaces.replaceAll("(?s).", Matcher.quoteReplacement(this.config.getString("censorChar"))));
							
							if(finalMsg == "none") {
								finalMsg = msg.replaceAll("(?i)" + Pattern.quote(withSpaces), censored);
							}else {
								finalMsg = finalMsg.replaceAll("(?i)" + Pattern.quote(withSpaces), censored);
							}
						}
					}
				}
			
			// Runs after every word, so the event holds the latest censored text.
			if(finalMsg != "none") {
				e.setMessage(finalMsg);
			}
		}
		}

}
