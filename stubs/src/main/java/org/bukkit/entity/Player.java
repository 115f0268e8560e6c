// Stand-in for the Bukkit API: what a player is sent or done to is printed.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.command.CommandSender;

public class Player implements CommandSender {

	public static final Set<String> ops = new HashSet<String>();
	private final String name;
	private boolean kicked;

	public Player(String name) {
		this.name = name;
	}

	public void sendMessage(String message) {
		System.out.println("[to " + name + "] " + message);
	}

	public void kickPlayer(String reason) {
		if (!kicked)
			System.out.println(name + " was kicked: " + reason);
		kicked = true;
	}

	public boolean isOp() {
		return ops.contains(name);
	}
}
