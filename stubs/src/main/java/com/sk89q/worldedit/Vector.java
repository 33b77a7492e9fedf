/* Stand-in de com.sk89q.worldedit.Vector (WorldEdit 6) : un point x, y, z. */
package com.sk89q.worldedit;

public class Vector {
	protected final double x, y, z;

	public Vector(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double getX() { return x; }

	public double getY() { return y; }

	public double getZ() { return z; }

	public int getBlockX() { return (int) Math.floor(x); }

	public int getBlockY() { return (int) Math.floor(y); }

	public int getBlockZ() { return (int) Math.floor(z); }
}
