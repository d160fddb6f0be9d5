// Stand-in for the Bukkit API's JavaPlugin: a plug-in's main class, made by the stand-in server that loads it.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

import standin.StandInServer;

public abstract class JavaPlugin implements Plugin {

    // Set before the subclass's constructor runs, as a server hands them to a plug-in it loads.
    private final Server server = StandInServer.loading();
    private final File dataFolder = StandInServer.loadingDataFolder();
    private final Logger logger = Logger.getLogger(dataFolder.getName());

    public File getDataFolder() {
        return dataFolder;
    }

    public Logger getLogger() {
        return logger;
    }

    public Server getServer() {
        return server;
    }

    public PluginCommand getCommand(String name) {
        return server.getPluginCommand(name);
    }

    public void onEnable() {
    }
}
