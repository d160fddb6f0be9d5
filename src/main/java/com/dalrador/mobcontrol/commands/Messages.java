/*
 * Builds the coloured chat strings that the mobtoggle command sends, each method returning a new
 * string and keeping no state. ChatColor values are appended inline before the text they colour,
 * with RESET returning later text to the default colour. Mob lists are shown sorted by enum name
 * with the brackets of List.toString removed.
 */
package com.dalrador.mobcontrol.commands;

import com.dalrador.mobcontrol.MobControl;
import com.dalrador.mobcontrol.PlayerDisabledMobs;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.entity.EntityType;

public class Messages {

    /**
     * Each usage line ends in a line break, so the one message shows as several chat lines.
     */
    public static String help() {
        StringBuilder sb = new StringBuilder();

        sb.append(ChatColor.GOLD).append("MobControl Help\n");
        sb.append(ChatColor.GREEN).append("/mt help").append(ChatColor.RESET).append(" - Show this help screen\n");
        sb.append(ChatColor.GREEN).append("/mt moblist").append(ChatColor.RESET).append(" - List all available mobs\n");
        sb.append(ChatColor.GREEN).append("/mt list").append(ChatColor.RESET).append(" - List all the mobs that have tracking disabled for you\n");
        sb.append(ChatColor.GREEN).append("/mt <mob>").append(ChatColor.RESET).append(" - Toggle the mob\n");
        sb.append(ChatColor.GREEN).append("/mt <user> list").append(ChatColor.RESET).append(" - List all mobs that have tracking disabled for the user\n");
        sb.append(ChatColor.GREEN).append("/mt <user> <mob>").append(ChatColor.RESET).append(" - Toggle the mob for the user");

        return sb.toString();
    }

    public static String incorrectUsage() {
        StringBuilder sb = new StringBuilder();

        sb.append(ChatColor.RED).append("Incorrect usage.\n").append(help());

        return sb.toString();
    }

    public static String mobs() {
        StringBuilder sb = new StringBuilder();

        sb.append(ChatColor.GOLD).append("Available Entities: ");
        // ALL is added by hand because "all" is an accepted argument but is in neither mob list.
        sb.append(ChatColor.RESET).append("ALL, ");
        List<EntityType> mobs = new ArrayList<>();
        mobs.addAll(MobControl.neutralMobs());
        mobs.addAll(MobControl.hostileMobs());
        // Sorting by enum name mixes the two lists alphabetically; cutting the first and last
        // characters of List.toString drops the brackets, so [BLAZE, CREEPER] becomes BLAZE,
        // CREEPER.
        mobs.sort(Comparator.comparing(Enum::name));
        sb.append(mobs.toString().substring(0, mobs.toString().length() - 1).substring(1));

        return sb.toString();
    }

    public static String invalidMob() {
        StringBuilder sb = new StringBuilder();

        // The available list follows so the sender sees the accepted names at once.
        sb.append(ChatColor.RED).append("You have not selected a valid mob.\n").append(mobs());

        return sb.toString();
    }

    public static String playerNotExist() {
        StringBuilder sb = new StringBuilder();

        sb.append(ChatColor.RED).append("That player does not exist.");

        return sb.toString();
    }

    public static String noPermission() {
        StringBuilder sb = new StringBuilder();

        sb.append(ChatColor.DARK_RED).append("You do not have permission to do that.");

        return sb.toString();
    }

    /**
     * thirdPerson chooses between the green player name and "You"; for example ("", "ZOMBIE",
     * true, false) gives "You will be targeted by ZOMBIE again.", and enabled false gives "You
     * will no longer be targeted by ZOMBIE.", colour codes aside.
     */
    public static String entityTarget(String playerName, String entityName, boolean enabled, boolean thirdPerson) {
        StringBuilder sb = new StringBuilder();

        if (thirdPerson) {
            sb.append(ChatColor.GREEN).append(playerName).append(ChatColor.RESET);
        } else {
            sb.append(ChatColor.RESET).append("You");
        }
        sb.append(" will ");
        if (!enabled) {
            sb.append("no longer ");
        }
        sb.append("be targeted by ").append(ChatColor.GREEN).append(entityName).append(ChatColor.RESET);
        if (enabled) {
            sb.append(" again");
        }
        sb.append(".");

        return sb.toString();
    }

    /**
     * playerName is read only when thirdPerson is true, so callers pass an empty string otherwise;
     * enabled false, thirdPerson true and name P give "All mob targeting turned off for P."
     */
    public static String allTargeting(String playerName, boolean enabled, boolean thirdPerson) {
        StringBuilder sb = new StringBuilder();

        sb.append(ChatColor.RESET).append("All mob targeting turned ").append(ChatColor.GREEN);
        if (enabled) {
            sb.append("on");
        } else {
            sb.append("off");
        }

        if (thirdPerson) {
            sb.append(ChatColor.RESET).append(" for ").append(ChatColor.GREEN).append(playerName);
        }

        sb.append(ChatColor.RESET).append(".");

        return sb.toString();
    }

    public static String onlyPlayers() {
        StringBuilder sb = new StringBuilder();

        sb.append(ChatColor.RED).append("Only players may use that command like that.");

        return sb.toString();
    }

    /**
     * The listed names come from PlayerDisabledMobs.toString, sorted by enum name with the
     * brackets removed.
     */
    public static String disabledEntities(PlayerDisabledMobs playerData) {
        StringBuilder sb = new StringBuilder();

        // A null playerData (no saved entry) lists nothing, as a new entry would; the text begins
        // with "ALL, " when allEnabled is false.
        sb.append(ChatColor.GOLD).append("Disabled entities: ").append(ChatColor.RESET).append(playerData == null ? "" : playerData.toString());

        return sb.toString();
    }
}
