// Stand-in for the Bukkit API's Player interface: an entity, a command sender and an offline player.
package org.bukkit.entity;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public interface Player extends Entity, CommandSender, OfflinePlayer {
}
