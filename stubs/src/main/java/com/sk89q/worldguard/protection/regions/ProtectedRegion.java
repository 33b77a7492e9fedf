/* Stand-in de com.sk89q.worldguard.protection.regions.ProtectedRegion (WorldGuard 6) : id, propriétaires, membres et flags. */
package com.sk89q.worldguard.protection.regions;

import java.util.HashMap;
import java.util.Map;

import com.sk89q.worldedit.Vector;
import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.domains.DefaultDomain;
import com.sk89q.worldguard.protection.flags.Flag;

public abstract class ProtectedRegion {
	private final String id;
	private DefaultDomain owners = new DefaultDomain();
	private final DefaultDomain members = new DefaultDomain();
	private final Map<Flag<?>, Object> flags = new HashMap<>();

	/**
	 * The id is kept exactly as given, with no check. WorldGuard's constructor rejects an invalid
	 * id and stores it in lower case.
	 */
	protected ProtectedRegion(String id) { this.id = id; }

	public String getId() { return id; }

	public DefaultDomain getOwners() { return owners; }

	public void setOwners(DefaultDomain owners) { this.owners = owners; }

	public DefaultDomain getMembers() { return members; }

	/**
	 * isOwner and isMemberOnly look only at this region's own domains. WorldGuard also checks the
	 * parent chain, which this stub does not have.
	 */
	public boolean isOwner(LocalPlayer joueur) { return owners.contains(joueur); }

	public boolean isMemberOnly(LocalPlayer joueur) { return members.contains(joueur); }

	/**
	 * A null value is stored as a key mapped to null, whereas WorldGuard's setFlag removes the
	 * flag; getFlag returns null either way.
	 */
	public <V> void setFlag(Flag<V> flag, V valeur) { flags.put(flag, valeur); }

	@SuppressWarnings("unchecked")
	public <V> V getFlag(Flag<V> flag) { return (V) flags.get(flag); }

	public abstract boolean contains(Vector point);
}
