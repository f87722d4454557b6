// Stand-in for Bukkit 1.7's Sound: the sound the plugin plays.
package org.bukkit;

public enum Sound {
	WITHER_DEATH
}
