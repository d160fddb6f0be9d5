// Stand-in for the Bukkit API's CommandSender interface: only what MobControl calls.
package org.bukkit.command;

public interface CommandSender {

    void sendMessage(String message);

    boolean hasPermission(String node);

    String getName();
}
