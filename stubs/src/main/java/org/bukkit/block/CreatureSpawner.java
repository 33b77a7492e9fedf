/* Stand-in de org.bukkit.block.CreatureSpawner (API Bukkit 1.12) : le mob est gardé par update(). */
package org.bukkit.block;

import org.bukkit.entity.EntityType;

public class CreatureSpawner extends BlockState {
	private EntityType type;

	public CreatureSpawner(Block bloc, EntityType type) {
		super(bloc);
		this.type = type;
	}

	public EntityType getSpawnedType() { return type; }

	public void setSpawnedType(EntityType type) { this.type = type; }

	/**
	 * Fixed; Bukkit returns the spawner's current delay.
	 */
	public int getDelay() { return 20; }

	@Override
	public boolean update() {
		bloc.garder(type);
		return true;
	}
}
