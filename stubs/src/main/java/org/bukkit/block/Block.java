// Stand-in for Bukkit's Block: a named place on the stand-in server, holding a state.
package org.bukkit.block;

public class Block {
	private final BlockState state;

	public Block(BlockState state) {
		this.state = state;
	}

	public BlockState getState() {
		return state;
	}
}
