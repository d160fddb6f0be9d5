// Stand-in for the Bukkit API's OfflinePlayer interface: only what MobControl calls.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {

    boolean hasPlayedBefore();

    UUID getUniqueId();
}
