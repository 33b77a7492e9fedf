/* Stand-in de org.bukkit.enchantments.EnchantmentTarget (API Bukkit 1.12). */
package org.bukkit.enchantments;

public enum EnchantmentTarget { ALL }
