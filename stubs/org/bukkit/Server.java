// Stand-in for the Bukkit API's Server interface: only what MobControl and the stand-in server use.
package org.bukkit;

import java.util.UUID;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public interface Server {

    PluginManager getPluginManager();

    PluginCommand getPluginCommand(String name);

    OfflinePlayer getOfflinePlayer(String name);

    Player getPlayer(UUID id);
}
