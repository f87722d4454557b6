// Stand-in for the Minecraft server that hosts Bukkit plugins, not the real one: it loads the plugins
// named on its command line, ticks 20 times a second and runs the console lines that README.md lists.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	public final PrintStream out;
	private final List<Player> players = new ArrayList<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final Map<String, JavaPlugin> commands = new HashMap<>();
	private final Map<String, Block> blocks = new HashMap<>();
	private final CommandSender console = new CommandSender(this);
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final PluginManager pluginManager = new PluginManager();

	public Server(PrintStream out) {
		this.out = out;
		// Each new server replaces the static one, whereas Bukkit's setServer throws once a server
		// is set.
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception {
		final Server server = new Server(System.out);
		for (String path : args) {
			server.load(path);
		}
		ScheduledExecutorService thread = Executors.newSingleThreadScheduledExecutor();
		thread.scheduleAtFixedRate(server.scheduler::tick, 50, 50, TimeUnit.MILLISECONDS);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			final String typed = line;
			try {
				thread.submit(() -> {
					server.line(typed);
					return null;
				}).get();
			} catch (ExecutionException e) {
				e.getCause().printStackTrace();
			}
		}
		thread.submit(server::disable).get();
		System.exit(0);
	}

	/** Loads the plugin in a jar or folder through its plugin.yml, and enables it. */
	public void load(String path) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] {new File(path).toURI().toURL()}, getClass().getClassLoader());
		PluginDescriptionFile description = new PluginDescriptionFile(loader.findResource("plugin.yml").openStream());
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(description, this);
		plugins.add(plugin);
		for (String label : description.getLabels()) {
			commands.put(label.toLowerCase(), plugin);
		}
		plugin.onEnable();
	}

	public void disable() {
		for (JavaPlugin plugin : plugins) {
			plugin.onDisable();
		}
	}

	/** Runs one console line: join, op, perm, a player's command, sign, wear, right or left click, else a console command. */
	public void line(String line) throws ReflectiveOperationException {
		line = line.trim();
		String[] words = line.split(" +", 4);
		Player named = words.length > 1 ? getPlayerExact(words[1]) : null;
		Player player = getPlayerExact(words[0]);
		if (words[0].equals("join") && words.length == 2) {
			players.add(new Player(this, words[1]));
		} else if (words[0].equals("op") && named != null) {
			named.op = true;
		} else if (words[0].equals("perm") && named != null && words.length == 3) {
			named.permissions.add(words[2]);
		} else if (player != null && words.length > 1 && words[1].startsWith("/")) {
			command(player, line.split(" +", 2)[1].substring(1));
		} else if (player != null && words.length == 4 && words[1].equals("sign")) {
			String[] lines = {words[3], "", "", ""};
			pluginManager.callEvent(new SignChangeEvent(player, lines));
			// The sign is placed whatever the handlers do; unlike Bukkit's, this event cannot be
			// cancelled to stop it.
			blocks.put(words[2], new Block(new Sign(lines)));
		} else if (player != null && words.length == 3 && words[1].equals("wear")) {
			player.getInventory().setHelmet(new ItemStack(Material.valueOf(words[2])));
		} else if (player != null && words.length == 3 && words[1].matches("right|left")) {
			Action action = words[1].equals("right") ? Action.RIGHT_CLICK_BLOCK : Action.LEFT_CLICK_BLOCK;
			pluginManager.callEvent(new PlayerInteractEvent(player, action, blocks.getOrDefault(words[2], new Block(new BlockState()))));
		} else {
			command(console, line);
		}
	}

	private void command(CommandSender sender, String text) {
		String[] words = text.split(" +");
		JavaPlugin plugin = commands.get(words[0].toLowerCase());
		if (plugin == null) {
			sender.sendMessage("Unknown command");
		} else {
			// The boolean result is dropped; Bukkit would print the command's usage from
			// plugin.yml when it is false.
			plugin.onCommand(sender, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	public Player getPlayer(String name) {
		Player exact = getPlayerExact(name);
		if (exact != null) {
			return exact;
		}
		// The first prefix match in join order wins; Bukkit picks the match whose name length is
		// closest.
		for (Player player : players) {
			if (player.getName().toLowerCase().startsWith(name.toLowerCase())) {
				return player;
			}
		}
		return null;
	}

	public Player getPlayerExact(String name) {
		for (Player player : players) {
			if (player.getName().equalsIgnoreCase(name)) {
				return player;
			}
		}
		return null;
	}

	public Player[] getOnlinePlayers() {
		return players.toArray(new Player[0]);
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}
}
