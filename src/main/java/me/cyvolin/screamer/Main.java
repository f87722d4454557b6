/*
 * Implements a Bukkit plugin that logs when it is enabled and disabled, and handles a prank
 * command. A permitted player names an online target, who gets a pumpkin helmet, slowness, a
 * wither sound and a message. A delayed task on the main thread later restores the target's
 * earlier helmet, using the same tick count as the slowness.
 */
package me.cyvolin.screamer;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitScheduler;

public class Main extends JavaPlugin {
	
	/**
	 * Length in server ticks for both the slowness effect and the helmet-restore delay; at 20
	 * ticks a second, 100 lasts about five seconds.
	 */
	public int time = 100;
	
	@Override
	public void onEnable() {
		// This will be shown when enabled
		PluginDescriptionFile ymlFile = this.getDescription();
		this.getLogger().info(ymlFile.getName() + " Version "+ymlFile.getVersion()+" is enabled!");
		this.getLogger().info("This plugin is made by: devalpha and managed by devbeta!");
		
	}
	 
	@Override
	public void onDisable() {
		//This will be shown when disabled
		PluginDescriptionFile ymlFile = this.getDescription();
		
		this.getLogger().info(ymlFile.getName() + " is now disabled!");
	}
	
	public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {
		// Only players with permission may use the scare commands
		if(!(s instanceof Player)) {
			// Non-players such as the console get no reply, and returning true keeps Bukkit from
			// printing the usage text.
			return true;
		}
		final Player p = (Player) s;
		// The alias actually typed is checked, so any other label routed here is ignored silently.
		if (!(label.equalsIgnoreCase("scare") || label.equalsIgnoreCase("scream") || label.equalsIgnoreCase("screamer"))) {
			return true;
		}
		// Operators pass even without the permission node.
		if (!p.hasPermission("screamer.use") && !p.isOp()) {
			return true;
		}
		
		if (args.length == 0) {
			p.sendMessage(ChatColor.GREEN + "             JKC-Scare");
			p.sendMessage(ChatColor.AQUA + "<>------------------------<>");
			p.sendMessage(ChatColor.RED + "   The Ultimate scare plugin!");
			p.sendMessage(ChatColor.RED + "   Usage: /scare <player>");
			p.sendMessage(ChatColor.AQUA + "<>------------------------<>");
			
			// Returning false makes Bukkit also print the command's usage from plugin.yml after
			// this help block.
			return false;
		}
		
		if (args.length == 1) {
			final Player target = p.getServer().getPlayer(args[0]);
			if (target == null) {
				p.sendMessage(ChatColor.GOLD+"[JKC-Scare] "+ChatColor.RED+"[ERROR] Player not found: "+args[0]);
				return true;
			}
			// The old helmet is saved before it is overwritten, and the task below uses it.
			final ItemStack helmet = target.getInventory().getHelmet();
			target.getInventory().setHelmet(new ItemStack(Material.PUMPKIN));
			// An amplifier of 100 is far above normal slowness levels.
			target.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, time, 100));
			target.playSound(target.getLocation(), Sound.WITHER_DEATH, 1, 1);
			target.sendMessage(ChatColor.RED+"You Have been trolled!");
			p.sendMessage(ChatColor.GOLD+"[JKC-Scare] "+ChatColor.GREEN+"Successfully scared: "+args[0]);
			final BukkitScheduler scheduler = Bukkit.getServer().getScheduler();
			// Take the pumpkin off again after 100 ticks
			scheduler.scheduleSyncDelayedTask(this, new BukkitRunnable() {
				@Override
				public void run() {
					// This puts back the helmet the target wore before; a pumpkin worn before (an
					// earlier scare's) stays.
					if (helmet == null || helmet.getType() != Material.PUMPKIN) {
						target.getInventory().setHelmet(helmet);
					}
				}
			}, time);

			return true;
		}
		
		
		// Two or more arguments end up here.
		p.sendMessage(ChatColor.GOLD+"[JKC-Scare] "+ChatColor.RED+"[ERROR] Wrong usage: /scare <player>");
		return false;
	}
}
