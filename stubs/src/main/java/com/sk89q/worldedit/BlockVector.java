/* Stand-in de com.sk89q.worldedit.BlockVector (WorldEdit 6). */
package com.sk89q.worldedit;

public class BlockVector extends Vector {
	public BlockVector(double x, double y, double z) { super(x, y, z); }
}
