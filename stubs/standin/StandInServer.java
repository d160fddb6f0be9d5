// Stand-in for a Minecraft server that hosts Bukkit plug-ins (none can be had here). It loads the plug-in
// that plugin.yml names, keeps its listeners and commands, and reads console lines from standard input:
// join NAME, quit NAME, op NAME, perm NAME NODE, sudo NAME COMMAND, target MOB NAME, or a console command.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server {

    private static StandInServer loading;
    private static File loadingDataFolder;

    private final List<Listener> listeners = new ArrayList<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, StandInPlayer> players = new HashMap<>();

    /** The console: every permission, and not a player. */
    public final Sender console = new Sender("CONSOLE");

    /**
     * Makes the plugins folder in the given folder and loads the plug-in that plugin.yml describes.
     */
    @SuppressWarnings("unchecked")
    public StandInServer(File folder) throws ReflectiveOperationException {
        File plugins = new File(folder, "plugins");
        plugins.mkdirs();
        console.op = true;
        Bukkit.setServer(this);

        Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
        for (Map.Entry<String, Map<String, Object>> entry : declared.entrySet()) {
            PluginCommand command = new PluginCommand();
            commands.put(entry.getKey().toLowerCase(), command);
            for (String alias : (List<String>) entry.getValue().get("aliases")) {
                commands.put(alias.toLowerCase(), command);
            }
        }

        loading = this;
        loadingDataFolder = new File(plugins, (String) description.get("name"));
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.onEnable();
    }

    /** The server that is creating a plug-in's main class. */
    public static StandInServer loading() {
        return loading;
    }

    /** The data folder of the plug-in that is being created. */
    public static File loadingDataFolder() {
        return loadingDataFolder;
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File(System.getProperty("user.dir")));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            try {
                server.line(line);
            } catch (Exception exception) {
                // As a server reports an internal error, and goes on.
                exception.printStackTrace(System.out);
            }
        }
    }

    /** Runs one console line. */
    public void line(String line) throws ReflectiveOperationException {
        String[] words = line.trim().split("\\s+", 3);
        switch (words[0].toLowerCase()) {
            case "join":
                join(words[1]);
                break;
            case "quit":
                player(words[1]).online = false;
                break;
            case "op":
                player(words[1]).op = true;
                break;
            case "perm":
                player(words[1]).nodes.add(words[2].toLowerCase());
                break;
            case "sudo":
                dispatch(player(words[1]), words[2]);
                break;
            case "target":
                System.out.println(target(EntityType.valueOf(words[1].toUpperCase()), words[2]) ? "Targeting stood." : "Targeting cancelled.");
                break;
            default:
                dispatch(console, line);
        }
    }

    /** Brings a player online; from then on the player has played before. */
    public StandInPlayer join(String name) {
        StandInPlayer player = players.get(name.toLowerCase());
        if (player == null) {
            player = new StandInPlayer(name);
            players.put(name.toLowerCase(), player);
        }
        player.online = true;
        player.playedBefore = true;
        return player;
    }

    /** An online player, by name. */
    public StandInPlayer player(String name) {
        StandInPlayer player = players.get(name.toLowerCase());
        if (player == null || !player.online) {
            throw new IllegalArgumentException(name + " is not online.");
        }
        return player;
    }

    /** Runs a command line, its first word the command's name or alias, for the sender. */
    public void dispatch(CommandSender sender, String line) {
        String[] words = line.trim().split("\\s+");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
        } else {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    /**
     * A new mob of the given type targets the named player.
     *
     * @return Whether the targeting stood, that is no listener cancelled it.
     */
    public boolean target(EntityType type, String name) throws ReflectiveOperationException {
        Entity mob = () -> type;
        EntityTargetEvent event = new EntityTargetEvent(mob, player(name));
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                // Only public handler methods are found here; Bukkit also calls a listener's
                // declared non-public ones.
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    method.invoke(listener, event);
                }
            }
        }
        return !event.isCancelled();
    }

    @Override
    public PluginManager getPluginManager() {
        // The plug-in argument is ignored here; Bukkit refuses to register listeners for a plug-in
        // that is not enabled.
        return (listener, plugin) -> listeners.add(listener);
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    @Override
    public OfflinePlayer getOfflinePlayer(String name) {
        StandInPlayer player = players.get(name.toLowerCase());
        return player == null ? new StandInPlayer(name) : player;
    }

    @Override
    public Player getPlayer(UUID id) {
        for (StandInPlayer player : players.values()) {
            if (player.online && player.id.equals(id)) {
                return player;
            }
        }
        return null;
    }

    /** A command sender that prints the messages it gets and keeps them to be read back. */
    public static class Sender implements CommandSender {

        public final List<String> messages = new ArrayList<>();
        private final String name;
        final Set<String> nodes = new HashSet<>();
        boolean op;

        Sender(String name) {
            this.name = name;
        }

        @Override
        public void sendMessage(String message) {
            messages.add(message);
            System.out.println(this instanceof Player ? "[" + name + "] " + message : message);
        }

        @Override
        public boolean hasPermission(String node) {
            // Here an op holds every node, and permission defaults from plugin.yml are not read.
            // In Bukkit, a node declared with default true is held by everyone, and one with
            // default false is not held by ops.
            return op || nodes.contains(node.toLowerCase());
        }

        @Override
        public String getName() {
            return name;
        }
    }

    /** A player, its UUID derived from its name; it has played before once it has joined. */
    public static class StandInPlayer extends Sender implements Player {

        private final UUID id;
        private boolean online;
        private boolean playedBefore;

        StandInPlayer(String name) {
            super(name);
            id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public boolean hasPlayedBefore() {
            return playedBefore;
        }

        @Override
        public UUID getUniqueId() {
            return id;
        }

        @Override
        public EntityType getType() {
            return EntityType.PLAYER;
        }
    }
}
