// Stand-in for Bukkit's CommandSender; as itself it is the console, which prints messages alone.
package org.bukkit.command;

import org.bukkit.Server;

public class CommandSender {
	private final Server server;

	public CommandSender(Server server) {
		this.server = server;
	}

	public Server getServer() {
		return server;
	}

	public void sendMessage(String message) {
		print(message.replaceAll("\u00a7.", ""));
	}

	public void print(String text) {
		server.out.println(text);
	}
}
