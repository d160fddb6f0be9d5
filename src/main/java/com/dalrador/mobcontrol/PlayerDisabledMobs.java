package com.dalrador.mobcontrol;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import org.bukkit.entity.EntityType;

/**
 * Per-player settings; allEnabled defaults to true when the object is newly created.
 */
public class PlayerDisabledMobs {
    private UUID playerId;
    private List<EntityType> disabledEntities;
    private boolean allEnabled;

    public PlayerDisabledMobs(UUID id) {
        playerId = id;
        disabledEntities = new ArrayList<>();
        allEnabled = true;
    }

    public UUID getPlayerId() {
        return playerId;
    }

    public List<EntityType> getDisabledEntities() {
        // Sorts in place by enum name, so the stored order changes each time this getter is
        // called.
        disabledEntities.sort(Comparator.comparing(Enum::name));
        return disabledEntities;
    }

    /**
     * Gets if an entity is tracking enabled for the current player.
     *
     * @param type The entity type.
     * @return If that entity type is enabled for the player.
     */
    public boolean isEnabled(EntityType type) {
        // When allEnabled is false, every type reports disabled, whatever the list holds.
        if (!getAllEnabled()) {
            return false;
        } else {
            return !getDisabledEntities().contains(type);
        }
    }

    public void setAllEnabled(boolean allEnabled) {
        this.allEnabled = allEnabled;
    }

    public boolean getAllEnabled() {
        return allEnabled;
    }

    @Override
    public String toString() {
        // Strips the surrounding brackets from the list text, for example "[BLAZE, SLIME]" becomes
        // "BLAZE, SLIME"; the "ALL, " prefix marks allEnabled as false.
        String list = getDisabledEntities().toString();
        String all = getAllEnabled() ? "" : "ALL, ";
        return all + list.substring(0, list.length()-1).substring(1);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof PlayerDisabledMobs) {
            PlayerDisabledMobs playerData = (PlayerDisabledMobs) o;
            return (getPlayerId().equals(playerData.getPlayerId()));
        }
        return false;
    }
}
