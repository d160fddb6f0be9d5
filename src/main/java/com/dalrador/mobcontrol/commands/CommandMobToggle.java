/*
 * Handles the mobtoggle command, which toggles targeting by one mob type, or by all mobs, for the
 * sender or a named player, and lists a player's disabled mobs. onCommand dispatches on argument
 * count; one argument acts on the sender, and two name a target whose UUID is passed on.
 * toggleHandler uses the per-mob permission to choose between toggling and listing or refusing.
 * toggleEntityAggression flips the state in the plug-in's StorageManager and tells the affected
 * player.
 */
package com.dalrador.mobcontrol.commands;

import com.dalrador.mobcontrol.MobControl;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public class CommandMobToggle implements CommandExecutor {

    /**
     * Each argument is checked against this prefix plus a dot and its lowercase form, so "zombie"
     * needs mobcontrol.toggle.zombie and "all" needs mobcontrol.toggle.all.
     */
    private static final String BASE_PERMISSION = "mobcontrol.toggle";
    /**
     * Lets a sender target any player; without it the two-argument form works only when the first
     * argument matches the sender's own name, compared case-insensitively.
     */
    private static final String OTHERS_PERMISSION = "mobcontrol.toggle.others";

    private final MobControl plugin;

    public CommandMobToggle(MobControl plugin) {
        this.plugin = plugin;
    }

    /**
     * Handle the mobtoggle command.
     *
     * @param sender The command sender
     * @param cmd    The command
     * @param label  The command label
     * @param args   The args passed with the command
     * @return True if command handled
     */
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        // Returning true even here keeps Bukkit from also printing the command's registered usage
        // text.
        if (args.length == 0 || args.length > 2) {
            sender.sendMessage(Messages.incorrectUsage());
            return true;
        }

        if (args.length == 1) {
            return oneArgument(sender, args);
        } else {
            return twoArguments(sender, args);
        }
    }

    /**
     * Logic for one argument commands
     *
     * @param sender The command sender
     * @param args   The command args
     * @return Whether the command was handled
     */
    private boolean oneArgument(CommandSender sender, String[] args) {
        // help and moblist are matched first, so those words are never treated as mob names; any
        // other word reaches toggleHandler with a null target, meaning the sender.
        if (args[0].equalsIgnoreCase("help")) {
            sender.sendMessage(Messages.help());
        } else if (args[0].equalsIgnoreCase("moblist")) {
            sender.sendMessage(Messages.mobs());
        } else {
            toggleHandler(sender, null, args[0]);
        }

        return true;
    }

    /**
     * Logic for two argument commands
     *
     * @param sender The command sender
     * @param args   The command args
     * @return Whether the command was handled
     */
    private boolean twoArguments(CommandSender sender, String[] args) {
        if (sender.hasPermission(OTHERS_PERMISSION) || args[0].equalsIgnoreCase(sender.getName())) {

            // getOfflinePlayer returns an object even for names that never joined, so
            // hasPlayedBefore is the check that rejects them.
            OfflinePlayer op = Bukkit.getOfflinePlayer(args[0]);
            if (op.hasPlayedBefore()) {
                toggleHandler(sender, op.getUniqueId(), args[1]);
            } else {
                sender.sendMessage(Messages.playerNotExist());
            }
        } else {
            sender.sendMessage(Messages.noPermission());
        }

        return true;
    }

    private void toggleHandler(CommandSender sender, UUID player, String entityArg) {
        // This branch runs when the per-argument permission is missing, and always for "list", so
        // listing needs no permission; without permission "all" and listed mobs are refused, and
        // any other word is reported as an invalid mob.
        if (!sender.hasPermission(BASE_PERMISSION + "." + entityArg.toLowerCase()) || entityArg.equalsIgnoreCase("list")) {
            boolean all = entityArg.equalsIgnoreCase("all");
            boolean mobList = entityArg.equalsIgnoreCase("list");

            // Don't have permission to toggle an entity or it is a list request
            if (all) {
                sender.sendMessage(Messages.noPermission());
            } else if (mobList) {
                // A null target lists the sender's own entry, which needs a Player to supply the
                // UUID; the console is told only players may do that.
                if (player == null) {
                    if (sender instanceof Player) {
                        sender.sendMessage(Messages.disabledEntities(plugin.getStorageManager().getPlayerData(((Player) sender).getUniqueId())));
                    } else {
                        sender.sendMessage(Messages.onlyPlayers());
                    }
                } else {
                    sender.sendMessage(Messages.disabledEntities(plugin.getStorageManager().getPlayerData(player)));
                }
            } else {
                try {
                    // valueOf throws IllegalArgumentException for names that are not EntityType
                    // constants; the explicit throw sends unlisted types to the same catch, so
                    // both give the invalid-mob text.
                    EntityType selected = EntityType.valueOf(entityArg.toUpperCase());
                    if (MobControl.hostileMobs().contains(selected) || MobControl.neutralMobs().contains(selected)) {
                        sender.sendMessage(Messages.noPermission());
                    } else {
                        throw new IllegalArgumentException();
                    }
                } catch (IllegalArgumentException exception) {
                    sender.sendMessage(Messages.invalidMob());
                }
            }
        } else {
            // Toggle the selected mob
            if (!(sender instanceof Player) && player == null) {
                sender.sendMessage(Messages.onlyPlayers());
            } else {

                // recipient is the player whose settings change and who gets the first-person
                // message in toggleEntityAggression.
                Player recipient;
                if (player == null) {
                    recipient = (Player) sender;
                } else {
                    // Bukkit.getPlayer returns null for offline players, who cannot be toggled.
                    recipient = Bukkit.getPlayer(player);
                    if (recipient == null) {
                        sender.sendMessage(Messages.playerNotExist());
                        return;
                    }
                }

                // Uppercasing lets EntityType.valueOf match constant names; false means the word
                // was neither "all" nor a hostile or neutral mob.
                if (toggleEntityAggression(recipient.getUniqueId(), entityArg.toUpperCase())) {
                    // Only the two-argument form reports to the sender, and only when the sender
                    // is not the recipient, who was already told in first person; the state shown
                    // is read back from storage after the toggle.
                    if (player != null) {
                        try {
                            EntityType selected = EntityType.valueOf(entityArg.toUpperCase());
                            if (!sender.getName().equalsIgnoreCase(recipient.getName()) && (MobControl.hostileMobs().contains(selected) || MobControl.neutralMobs().contains(selected))) {
                                if (plugin.getStorageManager().entityTargetingEnabled(player, selected)) {
                                    sender.sendMessage(Messages.entityTarget(Bukkit.getPlayer(player).getName(), entityArg.toUpperCase(), true, true));
                                } else {
                                    sender.sendMessage(Messages.entityTarget(Bukkit.getPlayer(player).getName(), entityArg.toUpperCase(), false, true));
                                }
                            }
                        } catch (IllegalArgumentException exception) {
                            // Reached when the word is not an EntityType constant; after a
                            // successful toggle that can only be "all", so the recipient's new
                            // all-targeting state is reported.
                            if (!sender.getName().equalsIgnoreCase(recipient.getName()) && entityArg.equalsIgnoreCase("all")) {
                                if (plugin.getStorageManager().getAllEnabled(recipient.getUniqueId())) {
                                    sender.sendMessage(Messages.allTargeting(recipient.getName(), true, true));
                                } else {
                                    sender.sendMessage(Messages.allTargeting(recipient.getName(), false, true));
                                }
                            }
                        }
                    }
                } else {
                    sender.sendMessage(Messages.invalidMob());
                }

            }
        }
    }

    /**
     * Toggle an entities availability to the selecter per player
     *
     * @param playerId  The player to toggle the entity for
     * @param entityArg The entity to toggle
     * @return true if the action succeeded. False otherwise.
     */
    private boolean toggleEntityAggression(UUID playerId, String entityArg) {

        try {
            if (entityArg.equalsIgnoreCase("all")) {
                // Reads the flag, saves its opposite, then reads the file again so the player is
                // told the value storage now holds.
                plugin.getStorageManager().setAllEnabled(playerId, !plugin.getStorageManager().getAllEnabled(playerId));

                if (plugin.getStorageManager().getAllEnabled(playerId)) {
                    Bukkit.getPlayer(playerId).sendMessage(Messages.allTargeting("", true, false));
                } else {
                    Bukkit.getPlayer(playerId).sendMessage(Messages.allTargeting("", false, false));
                }
            } else {
                EntityType selected = EntityType.valueOf(entityArg);
                if (MobControl.hostileMobs().contains(selected) || MobControl.neutralMobs().contains(selected)) {
                    // entityTargetingEnabled is false whenever all targeting is off, so in that
                    // state a listed mob always takes the enable path.
                    if (plugin.getStorageManager().entityTargetingEnabled(playerId, selected)) {
                        plugin.getStorageManager().disableEntityForPlayer(playerId, selected);
                        Bukkit.getPlayer(playerId).sendMessage(Messages.entityTarget("", entityArg.toUpperCase(), false, false));
                    } else {
                        plugin.getStorageManager().enableEntityForPlayer(playerId, selected);
                        Bukkit.getPlayer(playerId).sendMessage(Messages.entityTarget("", entityArg.toUpperCase(), true, false));
                    }
                } else {
                    throw new IllegalArgumentException("The selected mob was not in the list of valid mobs.");
                }
            }

            return true;
        } catch (IllegalArgumentException exception) {
            return false;
        }
    }
}
