// Stand-in for the Bukkit API's EntityTargetEvent: an entity targets another; a listener may cancel it.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class EntityTargetEvent extends Event {

    private final Entity entity;
    private final Entity target;
    private boolean cancelled;

    /**
     * Unlike Bukkit's, takes no TargetReason.
     */
    public EntityTargetEvent(Entity entity, Entity target) {
        this.entity = entity;
        this.target = target;
    }

    public Entity getEntity() {
        return entity;
    }

    public Entity getTarget() {
        return target;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
