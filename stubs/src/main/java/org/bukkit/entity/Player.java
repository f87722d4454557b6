// Stand-in for Bukkit's Player: prints what it is told and what it feels, behind its name.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;

public class Player extends CommandSender {
	private final String name;
	private final PlayerInventory inventory = new PlayerInventory(this);
	public final Set<String> permissions = new HashSet<>();
	public boolean op;

	public Player(Server server, String name) {
		super(server);
		this.name = name;
	}

	public String getName() {
		return name;
	}

	@Override
	public void print(String text) {
		super.print("[" + name + "] " + text);
	}

	public void sendRawMessage(String json) {
		print(json);
	}

	public boolean hasPermission(String node) {
		// Only nodes added by perm count and isOp plays no part, unlike Bukkit, where an op holds
		// undeclared nodes.
		return permissions.contains(node);
	}

	public boolean isOp() {
		return op;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public void updateInventory() {
	}

	public void addPotionEffect(PotionEffect effect) {
		print("effect " + effect);
	}

	public Location getLocation() {
		return new Location();
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		print("sound " + sound);
	}
}
