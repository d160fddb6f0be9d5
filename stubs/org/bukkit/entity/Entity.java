// Stand-in for the Bukkit API's Entity interface: only what MobControl calls.
package org.bukkit.entity;

public interface Entity {

    EntityType getType();
}
