/* Stand-in de org.bukkit.entity.EntityType (API Bukkit 1.12) : une partie des mobs. */
package org.bukkit.entity;

public enum EntityType { PIG, COW, SHEEP, ZOMBIE, SKELETON, SPIDER, CAVE_SPIDER, CREEPER, BLAZE, SILVERFISH }
