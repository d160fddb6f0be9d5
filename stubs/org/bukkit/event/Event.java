// Stand-in for the Bukkit API's Event class: the base of every event the server hands to listeners.
package org.bukkit.event;

public abstract class Event {
}
