// Stand-in for Bukkit's JavaPlugin: what the stand-in server hands a plugin it loads.
package org.bukkit.plugin.java;

import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {
	private PluginDescriptionFile description;
	private Server server;
	private Logger logger;

	/** Called by the stand-in server before onEnable. */
	public final void init(PluginDescriptionFile description, Server server) {
		this.description = description;
		this.server = server;
		// A plain logger; Bukkit's adds a plugin-name prefix.
		this.logger = Logger.getLogger(description.getName());
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public Server getServer() {
		return server;
	}

	public Logger getLogger() {
		return logger;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
