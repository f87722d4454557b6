// Stand-in for Bukkit's Command: the command a label was mapped to.
package org.bukkit.command;

public class Command {
}
