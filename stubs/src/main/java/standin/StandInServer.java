package standin;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerPreLoginEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for a Bukkit server (none is served): only the host's part. It loads the plug-in that
 * plugin.yml on the classpath names, with {@code <serverFolder>/plugins/<name>} as its data folder,
 * and runs what is typed on its console:
 * {@code ping}, {@code join NAME}, {@code as NAME <command>} (a player holds no permission) or a
 * command of plugin.yml run by the console (which holds every permission).
 * Args: {@code <serverFolder> <maxPlayers>}.
 */
public class StandInServer implements Server {
    private final int maxPlayers;
    private final PrintStream out;
    private final Logger logger;
    private final PluginManager pluginManager = new PluginManager();
    private final List<Sender> players = new ArrayList<>();
    private final Sender console = new Sender("CONSOLE", true);
    private final Map<String, Map<String, Object>> commands;
    public final JavaPlugin plugin;

    @SuppressWarnings("unchecked")
    public StandInServer(File serverFolder, int maxPlayers, PrintStream out) throws ReflectiveOperationException {
        this.maxPlayers = maxPlayers;
        this.out = out;
        logger = Console.logger(out);
        Map<String, Object> description = new Yaml().load(StandInServer.class.getResourceAsStream("/plugin.yml"));
        commands = (Map<String, Map<String, Object>>) description.get("commands");
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(new File(serverFolder, "plugins"), (String) description.get("name")));
        // Only onEnable is called here, so code in onLoad never runs; Bukkit calls a plug-in's
        // onLoad before enabling it.
        plugin.onEnable();
    }

    public void handle(String line) {
        String[] words = line.split(" +");
        if (words[0].equals("ping")) {
            ServerListPingEvent event = new ServerListPingEvent(null, "", players.size(), maxPlayers);
            pluginManager.callEvent(event);
            out.println("ping: " + players.size() + "/" + event.getMaxPlayers());
        } else if (words[0].equals("join") && words.length == 2) {
            // The event is built with no player name or address, whereas Bukkit's
            // PlayerPreLoginEvent is created with both.
            PlayerPreLoginEvent event = new PlayerPreLoginEvent();
            if (players.size() >= maxPlayers) {
                event.disallow(PlayerPreLoginEvent.Result.KICK_FULL, "The server is full!");
            }
            pluginManager.callEvent(event);
            if (event.getResult() == PlayerPreLoginEvent.Result.ALLOWED) {
                players.add(new Sender(words[1], false));
                out.println("join " + words[1] + ": ALLOWED");
            } else {
                out.println("join " + words[1] + ": " + event.getResult() + " " + event.getKickMessage());
            }
        } else if (words[0].equals("as") && words.length > 2) {
            for (Sender player : players) {
                if (player.getName().equals(words[1])) {
                    command(player, Arrays.copyOfRange(words, 2, words.length));
                    return;
                }
            }
            out.println(words[1] + " is not online");
        } else {
            command(console, words);
        }
    }

    private void command(CommandSender sender, String[] words) {
        // Only the command's own name is looked up, so an alias listed in plugin.yml gives
        // "Unknown command"; Bukkit registers aliases too.
        Map<String, Object> command = commands.get(words[0].toLowerCase());
        if (command == null) {
            out.println("Unknown command: " + words[0]);
        } else if (!plugin.onCommand(sender, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length))
                && command.get("usage") != null) {
            // As on Bukkit, a command that returns false is answered with its usage.
            sender.sendMessage(command.get("usage").toString().replace("<command>", words[0]));
        }
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return players;
    }

    @Override
    public int getMaxPlayers() {
        return maxPlayers;
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    private class Sender implements Player {
        private final String name;
        private final boolean console;

        Sender(String name, boolean console) {
            this.name = name;
            this.console = console;
        }

        @Override
        public void sendMessage(String message) {
            out.println(message);
        }

        @Override
        public boolean hasPermission(String permission) {
            // A player is refused every permission, even one whose default grants it to all
            // players on Bukkit.
            return console;
        }

        @Override
        public String getName() {
            return name;
        }
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File(args[0]), Integer.parseInt(args[1]), System.out);
        Console.readLines(server::handle);
    }
}
