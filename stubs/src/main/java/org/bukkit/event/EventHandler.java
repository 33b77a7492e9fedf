/* Stand-in de org.bukkit.event.EventHandler (API Bukkit 1.12). */
package org.bukkit.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface EventHandler {
	/**
	 * Bukkit's ignoreCancelled element is absent here.
	 */
	EventPriority priority() default EventPriority.NORMAL;
}
