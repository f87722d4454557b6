// Stand-in for Bukkit's PlayerInventory: the player's helmet slot, printed when it is set.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.entity.Player;

public class PlayerInventory {
	private final Player owner;
	private ItemStack helmet;

	public PlayerInventory(Player owner) {
		this.owner = owner;
	}

	public ItemStack getHelmet() {
		return helmet;
	}

	public void setHelmet(ItemStack helmet) {
		this.helmet = helmet;
		owner.print("helmet " + (helmet == null ? Material.AIR : helmet.getType()));
	}
}
