package com.dalrador.mobcontrol;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.UUID;

import org.bukkit.entity.EntityType;

public class StorageManager {

    private static final String PLAYER_DATA_FILENAME = "playerData.json";

    private MobControl plugin;

    private File jsonFile;
    private Gson gson;

    /**
     * Ensures both the data folder and an empty JSON file exist, so later reads do not hit a
     * missing file.
     */
    public StorageManager(MobControl plugin, File dataFolder) throws IOException {
        this.plugin = plugin;

        if (!dataFolder.exists()) {
            if (!dataFolder.mkdir()) {
                throw new IOException("Unable to create plugin folder.");
            }
        }

        jsonFile = new File(dataFolder, PLAYER_DATA_FILENAME);

        gson = new Gson();
        if (!jsonFile.exists()) {
            if (!jsonFile.createNewFile()) {
                throw new IOException("Unable to create JSON file in plugin folder.");
            }
        }
    }

    /**
     * Rereads the whole file on every call; an empty file parses to null.
     */
    public PlayerDataStorage getPlayerDataStorage() throws IOException {
        try (BufferedReader br = new BufferedReader(new FileReader(jsonFile))) {
            return gson.fromJson(br, PlayerDataStorage.class);
        }
    }

    private void savePlayerDataStorage(PlayerDataStorage dataStorage) throws IOException {
        // FileWriter truncates the file, so the whole storage is rewritten each time.
        Writer writer = new FileWriter(jsonFile);
        gson.toJson(dataStorage, writer);
        writer.close();
    }

    /**
     * Read-modify-write of the whole file: the entry is replaced if a player with the same id
     * exists, otherwise appended.
     */
    private void savePlayerData(PlayerDisabledMobs playerData) throws IOException {
        PlayerDataStorage dataStorage = getPlayerDataStorage();

        if (dataStorage == null) {
            dataStorage = new PlayerDataStorage();
        }

        if (dataStorage.getPlayerData().contains(playerData)) {
            dataStorage.getPlayerData().set(dataStorage.getPlayerData().indexOf(playerData), playerData);
        } else {
            dataStorage.getPlayerData().add(playerData);
        }

        savePlayerDataStorage(dataStorage);
    }

    /**
     * Returns a freshly parsed copy, so changes to it persist only through savePlayerData; returns
     * null for unknown players or on read failure.
     */
    public PlayerDisabledMobs getPlayerData(UUID uuid) {
        PlayerDataStorage dataStorage;
        try {
            dataStorage = getPlayerDataStorage();
            if (dataStorage != null) {
                for (PlayerDisabledMobs playerData : dataStorage.getPlayerData()) {
                    if (playerData.getPlayerId().equals(uuid)) {
                        return playerData;
                    }
                }
            }

            return null;

        } catch (IOException exception) {
            plugin.getLogger().warning("Error while retrieving player data: " + exception.getMessage());
        }

        return null;
    }

    public void setAllEnabled(UUID uuid, boolean enabled) {
        // A player with no stored entry starts from a new object with allEnabled true.
        PlayerDisabledMobs playerData = getPlayerData(uuid);
        if (playerData == null) {
            playerData = new PlayerDisabledMobs(uuid);
        }
        playerData.setAllEnabled(enabled);

        try {
            savePlayerData(playerData);
        } catch (IOException exception) {
            plugin.getLogger().warning("Error while saving player data: " + exception.getMessage());
        }
    }

    /**
     * Unknown players report true, which matches the default of a new entry.
     */
    public boolean getAllEnabled(UUID uuid) {
        PlayerDisabledMobs playerData = getPlayerData(uuid);
        if (playerData == null) {
            playerData = new PlayerDisabledMobs(uuid);
        }
        return playerData.getAllEnabled();
    }

    /**
     * Enables an entity for the targetable list for a player.
     *
     * @param uuid       The uid of the player.
     * @param entityType The entity to enable for tracking.
     */
    public void enableEntityForPlayer(UUID uuid, EntityType entityType) {
        PlayerDisabledMobs playerData = getPlayerData(uuid);
        if (playerData == null) {
            playerData = new PlayerDisabledMobs(uuid);
        }

        // This check reloads the player's data from the file; entityTargetingEnabled also returns
        // false when allEnabled is false.
        if (!entityTargetingEnabled(uuid, entityType)) {
            playerData.getDisabledEntities().remove(entityType);
        }

        try {
            savePlayerData(playerData);
        } catch (IOException exception) {
            plugin.getLogger().warning("Error while saving player data: " + exception.getMessage());
        }
    }

    /**
     * disables a mob from the targetable list for a player.
     *
     * @param uuid       The uid of the player.
     * @param entityType The entity to disable from tracking.
     */
    public void disableEntityForPlayer(UUID uuid, EntityType entityType) {
        PlayerDisabledMobs playerData = getPlayerData(uuid);
        if (playerData == null) {
            playerData = new PlayerDisabledMobs(uuid);
        }

        // Only adds the type when it counts as enabled, which requires allEnabled true, so the
        // list does not get duplicates.
        if (entityTargetingEnabled(uuid, entityType)) {
            playerData.getDisabledEntities().add(entityType);
        }

        try {
            savePlayerData(playerData);
        } catch (IOException exception) {
            plugin.getLogger().warning("Error while saving player data: " + exception.getMessage());
        }
    }

    /**
     * Gets if an entity is tracking enabled for the current player.
     *
     * @param uuid       The uid of the player.
     * @param entityType The entity type.
     * @return If that entity type is enabled for the player.
     */
    public boolean entityTargetingEnabled(UUID uuid, EntityType entityType) {
        PlayerDisabledMobs disabledMobs = getPlayerData(uuid);

        // Players with no stored entry are treated as targetable by every mob.
        if (disabledMobs == null) {
            return true;
        }
        return disabledMobs.isEnabled(entityType);
    }
}
