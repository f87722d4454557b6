/*
 * A Bukkit plugin that plays a short scare on a player: it puts a pumpkin in their helmet slot,
 * adds slowness, plays the wither death sound and messages them, and a delayed sync task restores
 * the old helmet 100 ticks later. The same sequence is reached in three ways: the scare, scream or
 * screamer command, a clickable chat broadcast that runs "/scare me", and a right-click on a sign
 * that onSignCreate rewrote. onEnable registers the class as its own listener, which both event
 * handlers need before they are called. No fields hold state; each scare captures its player and
 * old helmet in its own task.
 */
package me.cyvolin.screamer;

import mkremins.fanciful.FancyMessage;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Serves as the plugin entry point, the command executor and the event listener at once.
 */
public class MainClass extends JavaPlugin implements Listener {
	
	public void onEnable() {
		PluginDescriptionFile ymlFile = getDescription();
		getLogger().info(ymlFile.getName() + " Version " + ymlFile.getVersion() + " is enabled!");
		getLogger().info("This plugin is made by: ghostmaker and managed by pumpkinkeeper!");
		// Without this registration, neither onSignCreate nor Interact would ever receive events.
		getServer().getPluginManager().registerEvents(this, this);
	}
	
	public void onDisable() {
		PluginDescriptionFile ymlFile = getDescription();
		getLogger().info(ymlFile.getName() + ymlFile.getVersion() + " is now disabled!");
	}
	

	/**
	 * Splits on the sender's type: the first block handles the console and the second handles
	 * players. Every path ends by returning false.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!(sender instanceof Player)) {
            // Console input under any other label does nothing in this block and falls through to
            // the final return.
            if (label.equalsIgnoreCase("scare") || label.equalsIgnoreCase("scream") || label.equalsIgnoreCase("screamer")) {
		            // With no arguments the help text is printed, and nothing else happens.
		            if (args.length == 0) {
			           sender.sendMessage(ChatColor.GREEN + "            JKC-Scare");
			           sender.sendMessage(ChatColor.AQUA + "<>-----------------------------<>");
			           sender.sendMessage(ChatColor.RED + "  The Ultimate scare plugin!");
			           sender.sendMessage(ChatColor.RED + "  /scare <player>");
			           sender.sendMessage(ChatColor.RED + "  /scare me");
			           sender.sendMessage(ChatColor.RED + "  /scare broadcast");
			           sender.sendMessage(ChatColor.AQUA + "<>-----------------------------<>");
			           return false;
		            } else if (args.length == 1) {
		            	
		            	// Broadcast
		            	if (args[0].equalsIgnoreCase("broadcast")){
				              // The clickable message goes to every online player. Clicking it runs
				              // "/scare me" as that player. With nobody online, nothing is sent.
				              final Player[] onlinePlayers = Bukkit.getOnlinePlayers();
				              if (onlinePlayers.length != 0) {
				              sender.sendMessage(ChatColor.GOLD + "[JKC-Scare] " + ChatColor.GREEN + "Message has been broadcast!");
				              for (final Player onlinep : onlinePlayers) {
				              new FancyMessage("To get free server money").color(ChatColor.GOLD).then(" click here!").style(ChatColor.UNDERLINE).color(ChatColor.GRAY).tooltip("If you click here then you get free money!").color(ChatColor.GREEN).command("/scare me").send(onlinep);
				              }
				              }
				              return false;
				              
				        // Command self
		            	} else if (args[0].equalsIgnoreCase("me")) {
		            		sender.sendMessage(ChatColor.GOLD + "[JKC-Scare] " + ChatColor.RED + "You must be a player to do that!");
				            return false;
		            	} 
		            		
		            	// Target Others
		            	final Player target1 = sender.getServer().getPlayerExact(args[0]);
				        // getPlayerExact gives null unless an online player's name matches, which
				        // leads to the "not Online" reply.
				        if (target1 != null) {
				        // The console may only scare a target who holds screamer.target, while the
				        // player branch refuses targets who hold screamer.block.
				        if (!target1.hasPermission("screamer.target")) {
				            sender.sendMessage(ChatColor.RED + "[ERROR] The player: " + ChatColor.AQUA + args[0] + ChatColor.RED + " can not be scared!");
				            return false;
				        }
				        	
				        
				        // Past this point the target can be scared.
						final ItemStack helmet = target1.getInventory().getHelmet();
						// The old helmet is read on the line before, so the delayed task can put
						// it back after this overwrite.
						target1.getInventory().setHelmet(new ItemStack(Material.PUMPKIN));
				 	    target1.updateInventory();
				 	    // Slowness runs for 100 ticks with amplifier 100, and its length matches
				 	    // the 100-tick delay of the helmet restore.
				 	    target1.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 100, 100));
			            target1.playSound(target1.getLocation(), Sound.WITHER_DEATH, 1.0f, 1.0f);
						target1.sendMessage(ChatColor.RED + "You Have been trolled!");
						sender.sendMessage(ChatColor.GOLD + "[JKC-Scare] " + ChatColor.GREEN + "Successfully scared: " + args[0]);
						// The delayed task captures target1 and the helmet it wore. After 100 ticks it
						// puts that helmet back; a pumpkin worn before (an earlier scare's) stays.
						Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new BukkitRunnable() {
			                    public void run() {
			                        // A null helmet, meaning an empty slot, also passes this
			                        // check, so the pumpkin is cleared and the slot is left empty
			                        // again.
			                        if (helmet == null || helmet.getType() != Material.PUMPKIN) {
				                        target1.getInventory().setHelmet(helmet);
				                        target1.updateInventory();
			                        }
			                    }
			                }, 100L); 
				        } else {
						sender.sendMessage(ChatColor.RED + "[ERROR] The player " + ChatColor.AQUA + args[0] + ChatColor.RED + " is not Online!");
				        }
		            } else {
		            	sender.sendMessage(ChatColor.RED + "[ERROR] Wrong usage!");
		            }
		        }
		}
		// A player gets here whatever the label is, so the nested checks below reject every label
		// except the three accepted ones.
		if (sender instanceof Player) {
			Player p = (Player)sender;
			if (!label.equalsIgnoreCase("scare")) {
	            if (!label.equalsIgnoreCase("scream")) {
	                if (!label.equalsIgnoreCase("screamer")) {
	                	p.sendMessage(ChatColor.RED + "[ERROR] You don't have permission to scare people!");
				        return false;
	                }
	            }
			}
			if (args.length == 0) {
				// Without screamer.use or op, a bare command sends nothing back.
				if (p.hasPermission("screamer.use") || p.isOp()) {
					p.sendMessage(ChatColor.GREEN + "            JKC-Scare");
					p.sendMessage(ChatColor.AQUA + "<>-----------------------------<>");
					p.sendMessage(ChatColor.RED + "  The Ultimate scare plugin!");
					p.sendMessage(ChatColor.RED + "  /scare <player>");
					p.sendMessage(ChatColor.RED + "  /scare me");
					p.sendMessage(ChatColor.RED + "  /scare broadcast");
					p.sendMessage(ChatColor.AQUA + "<>-----------------------------<>");
				}
		            } else if (args.length == 1) {
		            	// Looked up before the "broadcast" and "me" checks, through
		            	// Bukkit.getPlayer rather than the console branch's getPlayerExact.
		            	final Player target = Bukkit.getPlayer(args[0]);
		            	// If the sender lacks permission, control does not return here. It goes on
		            	// to the lookup below with "broadcast" as a player name.
		            	if (args[0].equalsIgnoreCase("broadcast")){
		            		if (p.hasPermission("screamer.use") || p.isOp()) {
		              final Player[] onlinePlayers = Bukkit.getOnlinePlayers();
		              if (onlinePlayers.length != 0) {
		              for (final Player onlinep : onlinePlayers) {
		              new FancyMessage("To get free server money").color(ChatColor.GOLD).then(" click here!").style(ChatColor.UNDERLINE).color(ChatColor.GRAY).tooltip("If you click here then you get free money!").color(ChatColor.GREEN).command("/scare me").send(onlinep);
		              }
		              return false;
		              }
		            	}
		            	}
		            	// "me" needs no permission, so any player who clicks a broadcast message
		            	// can run it on themselves.
		            	if (args[0].equalsIgnoreCase("me")) {
		            		final ItemStack helmet = p.getInventory().getHelmet();
		            		p.getInventory().setHelmet(new ItemStack(Material.PUMPKIN));
		    			    p.updateInventory();
		    			    p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 100, 100));
		    			    p.playSound(p.getLocation(), Sound.WITHER_DEATH, 1.0f, 1.0f);
		    				p.sendMessage(ChatColor.GOLD + "[JKC-Scare] " + ChatColor.RED + "You have been trolled!");
		    				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new BukkitRunnable() {
		    	                    public void run() {
		    	                        if (helmet == null || helmet.getType() != Material.PUMPKIN) {
			    	                        p.getInventory().setHelmet(helmet);
			    	                        p.updateInventory();
		    	                        }
		    	                    }
		    	                }, 100L); 
		    				return false;
		            	} 
				        if (target != null) {
				        // screamer.block is checked first, so a blocked target is never scared,
				        // even by an op.
				        if (target.hasPermission("screamer.block")) {
				            p.sendMessage(ChatColor.RED + "[ERROR] The player: " + ChatColor.AQUA + args[0] + ChatColor.RED + " can not be scared!");
				            return false;
				        }
				        // With screamer.return the scare lands on the sender instead. This check
				        // comes before the sender's own permission check below, so even a sender
				        // without screamer.scare gets scared.
				        if (target.hasPermission("screamer.return")) {
				        	final ItemStack helmet = p.getInventory().getHelmet();
				        	p.getInventory().setHelmet(new ItemStack(Material.PUMPKIN));
				    	    p.updateInventory();
				    	    p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 100, 100));
				    	    p.playSound(p.getLocation(), Sound.WITHER_DEATH, 1.0f, 1.0f);
				        	p.sendMessage(ChatColor.GOLD + "[JKC-Scare] " + ChatColor.RED + "This player has return-to-sender permission!");
				        	p.sendMessage(ChatColor.GOLD + "[JKC-Scare] " + ChatColor.RED + "Scared you! MUHHAHAHAHA!");
				        	Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new BukkitRunnable() {
	        	                    public void run() {
	        	                        if (helmet == null || helmet.getType() != Material.PUMPKIN) {
		        	                        p.getInventory().setHelmet(helmet);
		        	                        p.updateInventory();
	        	                        }
	        	                    }
	        	                }, 100L); 
	        			    return false;
				        }
				        // The sender needs screamer.scare or op status to reach the scare below.
				        if (!p.hasPermission("screamer.scare")) {
				            if (!p.isOp()) {
				            	p.sendMessage(ChatColor.RED + "[ERROR] You don't have permission to scare people!");
				            	return false;	
				            }
				        	}
				        
				        // Past this point the other person can be scared.
						final ItemStack helmet = target.getInventory().getHelmet();
						// The same sequence as the console branch, but the delayed task captures
						// target and its own helmet copy.
						target.getInventory().setHelmet(new ItemStack(Material.PUMPKIN));
				 	    target.updateInventory();
				 	    target.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 100, 100));
			            target.playSound(target.getLocation(), Sound.WITHER_DEATH, 1.0f, 1.0f);
						target.sendMessage(ChatColor.RED + "You Have been trolled!");
						p.sendMessage(ChatColor.GOLD + "[JKC-Scare] " + ChatColor.GREEN + "Successfully scared: " + args[0]);
						Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new BukkitRunnable() {
			                    public void run() {
			                        if (helmet == null || helmet.getType() != Material.PUMPKIN) {
				                        target.getInventory().setHelmet(helmet);
				                        target.updateInventory();
			                        }
			                    }
			                }, 100L); 
			            // Both the sender's confirmation and the target's message go out before
			            // this return.
			            return false;
				        } else {
						// Sent when no online player matched the lookup for args[0].
						p.sendMessage(ChatColor.RED + "[ERROR] The player " + ChatColor.AQUA + args[0] + ChatColor.RED + " is not Online!");		
				        }
		            } else {
		            	// Two or more arguments get only this message.
		            	p.sendMessage(ChatColor.RED + "[ERROR] Wrong usage!");
		            }
		        }
		// Reached by console calls and by player paths that send a message without returning
		// early.
		return false;
	}
	
	/**
	 * Typing "-[Free]-" on a sign's first line, in any case, marks it: green " [Free] " with a
	 * space on each side if the placer holds screamer.sign.create, otherwise dark red "[Free]"
	 * with no spaces. Interact compares against these exact strings, including the colour prefix
	 * and spaces. For example, the stored green prefix plus " [Free] " matches green plus " [free]
	 * " because that comparison ignores case.
	 */
	@EventHandler
	public void onSignCreate(final SignChangeEvent sign) {
		final Player player = sign.getPlayer();
		if (sign.getLine(0).equalsIgnoreCase("-[Free]-")) {
			if (player.hasPermission("screamer.sign.create")) {
				sign.setLine(0, ChatColor.GREEN + " [Free] ");
				player.sendMessage(ChatColor.GOLD + "[JKC-Scare] " + ChatColor.GREEN + "Successfully created scare sign!");
			} else {
				sign.setLine(0, ChatColor.DARK_RED + "[Free]");
				player.sendMessage(ChatColor.GOLD + "[JKC-Scare] " + ChatColor.RED + "Failed to scare sign, You don't have permission!");
			}
		}
	}
		
	/**
	 * Reacts only to right-clicks on a block whose state is a Sign, and reads the sign's first
	 * line to choose what to do.
	 */
	@EventHandler
	public void Interact(final PlayerInteractEvent event) {
		final Player player = event.getPlayer();
	    if (!event.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {
	        return;
	    }
	    // For RIGHT_CLICK_BLOCK a clicked block is present, and this check guards the cast on the
	    // next line.
	    if (!(event.getClickedBlock().getState() instanceof Sign)) {
	        return;
	    }
	    final Sign clicked = (Sign)event.getClickedBlock().getState();
		     // A green-marked sign scares whoever clicks it, with no permission check on the
		     // clicker.
		     if (clicked.getLine(0).equalsIgnoreCase(ChatColor.GREEN + " [free] ")) {
		    	 player.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 100, 100));
				 final ItemStack helmet = player.getInventory().getHelmet();
				 player.getInventory().setHelmet(new ItemStack(Material.PUMPKIN));
				 player.updateInventory();
				 player.playSound(player.getLocation(), Sound.WITHER_DEATH, 1.0f, 1.0f);
				 player.sendMessage(ChatColor.RED + "You Have been trolled!");
				 // After 100 ticks (5 seconds at 20 ticks per second) the helmet worn before is
				 // put back. This matches the 100-tick slowness. The task runs on the main server
				 // thread, so touching the inventory is allowed.
				 Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
	                    public void run() {
	                        // Same restore rule as the command scares: a helmet that is not a
	                        // pumpkin, or an empty slot, goes back.
	                        if (helmet == null || helmet.getType() != Material.PUMPKIN) {
		                        player.getInventory().setHelmet(helmet);
		                        player.updateInventory();
	                        }
	                    }
	                }, 100L); 
	         } else if (clicked.getLine(0).equalsIgnoreCase(ChatColor.DARK_RED + "[free]")) {
	        	 // A dark-red sign, created without permission, only sends this notice and scares
	        	 // nobody.
	        	 player.sendMessage(ChatColor.GOLD + "[JKC-Scare] " + ChatColor.RED + "That sign isn't working, the creator had no permission!");
	         }
	    	
	        
	    }
	
 }
