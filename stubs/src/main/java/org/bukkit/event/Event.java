/* Stand-in de org.bukkit.event.Event (API Bukkit 1.12). */
package org.bukkit.event;

public abstract class Event {
}
