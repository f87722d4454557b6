// Stand-in for Bukkit's BlockState: what stands at a plain block.
package org.bukkit.block;

public class BlockState {
}
