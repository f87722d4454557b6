// Stand-in for Bukkit's PotionEffectType: the effect the plugin gives.
package org.bukkit.potion;

public enum PotionEffectType {
	SLOW
}
