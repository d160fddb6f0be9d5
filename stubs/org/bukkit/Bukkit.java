// Stand-in for the Bukkit API's Bukkit class (no registry here serves it): only what MobControl calls.
package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Player;

public final class Bukkit {

    private static Server server;

    private Bukkit() {
    }

    public static void setServer(Server server) {
        // Replaces any earlier server; Bukkit throws once one is set.
        Bukkit.server = server;
    }

    public static OfflinePlayer getOfflinePlayer(String name) {
        return server.getOfflinePlayer(name);
    }

    public static Player getPlayer(UUID id) {
        return server.getPlayer(id);
    }
}
