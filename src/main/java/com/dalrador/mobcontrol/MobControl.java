package com.dalrador.mobcontrol;

import com.dalrador.mobcontrol.commands.CommandMobToggle;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.bukkit.entity.EntityType;
import org.bukkit.plugin.java.JavaPlugin;

public class MobControl extends JavaPlugin {

    private StorageManager storageManager;

    /**
     * Storage is created in the constructor, before onEnable; if the folder or file cannot be
     * made, the error is logged and the plug-in fails to load.
     */
    public MobControl() {
        try {
            storageManager = new StorageManager(this, getDataFolder());
        } catch (IOException exception) {
            getLogger().severe(exception.getMessage());
            throw new IllegalStateException(exception);
        }
    }

    public StorageManager getStorageManager() {
        return storageManager;
    }

    @Override
    public void onEnable() {
        getServer().getPluginManager().registerEvents(new PlayerListener(this), this);
        // The "mobtoggle" command must be declared in the plugin description, or getCommand
        // returns null here.
        getCommand("mobtoggle").setExecutor(new CommandMobToggle(this));
    }

    /**
     * Gets a list of hostile mobs.
     *
     * @return A list of hostile mobs.
     */
    public static List<EntityType> hostileMobs() {
        // A fresh fixed-size list is built on every call, so callers cannot add to or remove from
        // it.
        return Arrays.asList(
                EntityType.BLAZE,
                EntityType.CREEPER,
                EntityType.ENDERMITE,
                EntityType.GHAST,
                EntityType.GIANT,
                EntityType.GUARDIAN,
                EntityType.MAGMA_CUBE,
                EntityType.SILVERFISH,
                EntityType.SKELETON,
                EntityType.SLIME,
                EntityType.ZOMBIE
        );
    }

    /**
     * Mobs accepted by the toggle command besides the hostile list; Messages.mobs merges both
     * lists.
     */
    public static List<EntityType> neutralMobs() {
        return Arrays.asList(
                EntityType.CAVE_SPIDER,
                EntityType.ENDERMAN,
                EntityType.PIG_ZOMBIE,
                EntityType.SPIDER,
                EntityType.WITCH,
                EntityType.WOLF
        );
    }
}
