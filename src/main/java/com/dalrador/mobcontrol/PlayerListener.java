package com.dalrador.mobcontrol;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityTargetEvent;

public class PlayerListener implements Listener {

    private final MobControl plugin;

    public PlayerListener(MobControl plugin) {
        this.plugin = plugin;
    }

    /**
     * Cancels the targeting of a player by a mob on the toggle lists that the player has disabled.
     *
     * @param event The target event
     */
    @EventHandler
    public void onEntityTarget(EntityTargetEvent event) {
        // Only targets that are players are ever cancelled; the check also guards the cast to
        // Player below.
        if (event.getTarget() instanceof Player) {
            EntityType type = event.getEntity().getType();
            // Mobs on neither list are never cancelled, whatever the player has toggled.
            if ((MobControl.hostileMobs().contains(type) || MobControl.neutralMobs().contains(type))
                    && !plugin.getStorageManager().entityTargetingEnabled(((Player) event.getTarget()).getUniqueId(), type)) {
                event.setCancelled(true);
            }
        }
    }
}
