// Stand-in for Bukkit's PlayerInventory: the player's helmet slot, printed when it is set.
package org.bukkit.inventory;

import org.bukkit.entity.Player;

public class PlayerInventory {
	private final Player owner;

	public PlayerInventory(Player owner) {
		this.owner = owner;
	}

	public void setHelmet(ItemStack helmet) {
		owner.print("helmet " + helmet.getType());
	}
}
