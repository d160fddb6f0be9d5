// Stand-in for the Bukkit API's EntityType enum: the mobs MobControl toggles, and a few it rejects.
package org.bukkit.entity;

public enum EntityType {
    BLAZE,
    CAVE_SPIDER,
    COW,
    CREEPER,
    ENDERMAN,
    ENDERMITE,
    GHAST,
    GIANT,
    GUARDIAN,
    MAGMA_CUBE,
    PIG,
    PIG_ZOMBIE,
    PLAYER,
    SILVERFISH,
    SKELETON,
    SLIME,
    SPIDER,
    WITCH,
    WOLF,
    ZOMBIE
}
