// Stand-in for Bukkit's Material: the items the plugin uses.
package org.bukkit;

public enum Material {
	AIR, PUMPKIN, DIAMOND_HELMET
}
