/* Stand-in de org.bukkit.entity.Player (API Bukkit 1.12) : un joueur du serveur stand-in ; ses messages vont à la console. */
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player implements OfflinePlayer, CommandSender {
	private final String nom;
	private final UUID id;
	private final PlayerInventory inventaire = new PlayerInventory();
	private Location position;
	private boolean op = false;
	private int niveau = 0;
	private GameMode mode = GameMode.SURVIVAL;

	public Player(String nom, UUID id, Location position) {
		this.nom = nom;
		this.id = id;
		this.position = position;
	}

	public String getName() { return nom; }

	public UUID getUniqueId() { return id; }

	public boolean isOnline() { return Bukkit.getServer().getPlayer(nom) == this; }

	public Player getPlayer() { return isOnline() ? this : null; }

	public void sendMessage(String message) { Bukkit.getServer().afficher(nom, message); }

	public boolean isOp() { return op; }

	public void setOp(boolean op) { this.op = op; }

	public World getWorld() { return position.getWorld(); }

	public Location getLocation() { return position; }

	/**
	 * A fixed 1.62 height, while in the game the eyes sit lower when sneaking.
	 */
	public Location getEyeLocation() { return new Location(position.getWorld(), position.getX(), position.getY() + 1.62, position.getZ()); }

	/**
	 * Always succeeds and fires no teleport event, unlike Bukkit, where a cancelled
	 * PlayerTeleportEvent makes it return false.
	 */
	public boolean teleport(Location position) {
		this.position = position;
		Bukkit.getServer().dire(nom + " est en " + position);
		return true;
	}

	/**
	 * Plays nothing in this stub.
	 */
	public void playSound(Location position, Sound son, float volume, float hauteur) {}

	public PlayerInventory getInventory() { return inventaire; }

	public ItemStack getItemInHand() { return inventaire.getItemInMainHand(); }

	public void setItemInHand(ItemStack objet) { inventaire.setItemInMainHand(objet); }

	public int getLevel() { return niveau; }

	public void setLevel(int niveau) { this.niveau = niveau; }

	public GameMode getGameMode() { return mode; }

	public void setGameMode(GameMode mode) { this.mode = mode; }
}
