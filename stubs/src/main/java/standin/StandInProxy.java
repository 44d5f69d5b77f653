package standin;

import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Logger;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.Favicon;
import net.md_5.bungee.api.ProxyConfig;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.ReconnectHandler;
import net.md_5.bungee.api.ServerPing;
import net.md_5.bungee.api.Title;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.config.ConfigurationAdapter;
import net.md_5.bungee.api.config.ListenerInfo;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.ProxyPingEvent;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.api.plugin.PluginDescription;
import net.md_5.bungee.api.plugin.PluginManager;
import net.md_5.bungee.api.scheduler.TaskScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for a BungeeCord proxy (none is served): only the host's part, around bungeecord-api's
 * own PluginManager. It loads the plug-in that bungee.yml on the classpath names, its data folder
 * in {@code <proxyFolder>/plugins}, and runs what is typed on its console: {@code ping},
 * {@code join NAME} (one more player online) or a command run by the console (which holds every
 * permission). Members the plug-in never reaches do nothing.
 * Args: {@code <proxyFolder> <playerLimit>}.
 */
public class StandInProxy extends ProxyServer {
    private final File pluginsFolder;
    private final int playerLimit;
    private final PrintStream out;
    private final Logger logger;
    private final PluginManager pluginManager;
    private final List<String> players = new ArrayList<>();
    private final CommandSender console = new ConsoleSender();
    private final ProxyConfig config = new Config();

    public StandInProxy(File proxyFolder, int playerLimit, PrintStream out) throws ReflectiveOperationException {
        pluginsFolder = new File(proxyFolder, "plugins");
        this.playerLimit = playerLimit;
        this.out = out;
        logger = Console.logger(out);
        pluginManager = new PluginManager(this);
        PluginDescription description = new Yaml().loadAs(StandInProxy.class.getResourceAsStream("/bungee.yml"), PluginDescription.class);
        Plugin plugin = (Plugin) allocate(Class.forName(description.getMain()));
        Method init = Plugin.class.getDeclaredMethod("init", ProxyServer.class, PluginDescription.class);
        init.setAccessible(true);
        init.invoke(plugin, this, description);
        // BungeeCord calls onLoad before onEnable; this class calls only onEnable.
        plugin.onEnable();
    }

    /**
     * Creates the main class without running Plugin's constructor, which accepts only the class
     * loader a real proxy gives each plug-in jar; init then hands in what that loader would.
     */
    private static Object allocate(Class<?> type) throws ReflectiveOperationException {
        Field unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafe.setAccessible(true);
        return unsafe.getType().getMethod("allocateInstance", Class.class).invoke(unsafe.get(null), type);
    }

    /** Answers a server list ping: the response after the plug-in's listeners. */
    public ServerPing ping() {
        ServerPing.PlayerInfo[] sample = new ServerPing.PlayerInfo[players.size()];
        for (int i = 0; i < sample.length; i++) {
            sample[i] = new ServerPing.PlayerInfo(players.get(i), UUID.nameUUIDFromBytes(players.get(i).getBytes(StandardCharsets.UTF_8)));
        }
        ServerPing response = new ServerPing(new ServerPing.Protocol(getGameVersion(), getProtocolVersion()),
                new ServerPing.Players(playerLimit, players.size(), sample), new TextComponent(getName()), null);
        // The event gets no connection and a callback that does nothing; BungeeCord's
        // ProxyPingEvent carries the pinging connection and hands the result to that callback.
        return pluginManager.callEvent(new ProxyPingEvent(null, response, (event, error) -> { })).getResponse();
    }

    public void handle(String line) {
        String[] words = line.split(" +");
        if (words[0].equals("ping")) {
            ServerPing.Players shown = ping().getPlayers();
            out.println("ping: " + shown.getOnline() + "/" + shown.getMax());
        } else if (words[0].equals("join") && words.length == 2) {
            players.add(words[1]);
            out.println("join " + words[1] + ": " + players.size() + " online");
        } else if (!pluginManager.dispatchCommand(console, line)) {
            out.println("Unknown command: " + words[0]);
        }
    }

    public static void main(String[] args) throws Exception {
        StandInProxy proxy = new StandInProxy(new File(args[0]), Integer.parseInt(args[1]), System.out);
        Console.readLines(proxy::handle);
    }

    @Override
    public int getOnlineCount() {
        return players.size();
    }

    @Override
    public ProxyConfig getConfig() {
        return config;
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public File getPluginsFolder() {
        return pluginsFolder;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public Collection<String> getDisabledCommands() {
        return Collections.emptyList();
    }

    @Override
    public String getName() {
        return "StandInProxy";
    }

    @Override
    public String getGameVersion() {
        return "1.21";
    }

    @Override
    public int getProtocolVersion() {
        return 767;
    }

    @Override
    public String getTranslation(String name, Object... args) {
        // The key itself is returned; BungeeCord formats the message from its translation bundle.
        return name;
    }

    @Override public String getVersion() { return getName(); }
    @Override public CommandSender getConsole() { return console; }
    /**
     * Joined names live only in players, so this list stays empty and getPlayer gives null while
     * getOnlineCount counts them; BungeeCord returns the connected players.
     */
    @Override public Collection<ProxiedPlayer> getPlayers() { return Collections.emptyList(); }
    @Override public ProxiedPlayer getPlayer(String name) { return null; }
    @Override public ProxiedPlayer getPlayer(UUID uuid) { return null; }
    @Override public Map<String, ServerInfo> getServers() { return Collections.emptyMap(); }
    @Override public ServerInfo getServerInfo(String name) { return null; }
    @Override public ConfigurationAdapter getConfigurationAdapter() { return null; }
    @Override public void setConfigurationAdapter(ConfigurationAdapter adapter) { }
    @Override public ReconnectHandler getReconnectHandler() { return null; }
    @Override public void setReconnectHandler(ReconnectHandler handler) { }
    /**
     * Stopping does nothing here, unlike BungeeCord, which shuts the proxy down.
     */
    @Override public void stop() { }
    @Override public void stop(String reason) { }
    @Override public void registerChannel(String channel) { }
    @Override public void unregisterChannel(String channel) { }
    @Override public Collection<String> getChannels() { return Collections.emptyList(); }
    @Override public ServerInfo constructServerInfo(String name, InetSocketAddress address, String motd, boolean restricted) { return null; }
    @Override public ServerInfo constructServerInfo(String name, SocketAddress address, String motd, boolean restricted) { return null; }
    /**
     * BungeeCord always returns its task scheduler; this class returns null.
     */
    @Override public TaskScheduler getScheduler() { return null; }
    /**
     * BungeeCord also sends a broadcast to every player; here only the console prints it.
     */
    @Override public void broadcast(String message) { console.sendMessage(message); }
    @Override public void broadcast(BaseComponent... message) { console.sendMessage(message); }
    @Override public void broadcast(BaseComponent message) { console.sendMessage(message); }
    @Override public Collection<ProxiedPlayer> matchPlayer(String name) { return Collections.emptyList(); }
    @Override public Title createTitle() { return null; }
    @Override public ProxyServer.Unsafe unsafe() { return null; }

    private class ConsoleSender implements CommandSender {
        @Override
        public void sendMessage(String message) {
            out.println(message);
        }

        @Override
        public void sendMessage(BaseComponent... message) {
            out.println(BaseComponent.toLegacyText(message));
        }

        @Override
        public void sendMessage(BaseComponent message) {
            out.println(message.toLegacyText());
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }

        @Override public String getName() { return "CONSOLE"; }
        @Override public void sendMessages(String... messages) { for (String message : messages) sendMessage(message); }
        @Override public Collection<String> getGroups() { return Collections.emptyList(); }
        /**
         * BungeeCord's console throws UnsupportedOperationException for group and permission
         * changes; these ignore them.
         */
        @Override public void addGroups(String... groups) { }
        @Override public void removeGroups(String... groups) { }
        @Override public void setPermission(String permission, boolean value) { }
        @Override public Collection<String> getPermissions() { return Collections.emptyList(); }
    }

    private class Config implements ProxyConfig {
        @Override
        public int getPlayerLimit() {
            // The limit comes from the constructor argument; BungeeCord reads player_limit from
            // its config.yml.
            return playerLimit;
        }

        @Override public int getTimeout() { return 30000; }
        @Override public String getUuid() { return null; }
        @Override public Collection<ListenerInfo> getListeners() { return Collections.emptyList(); }
        @Override public Map<String, ServerInfo> getServers() { return Collections.emptyMap(); }
        @Override public boolean isOnlineMode() { return false; }
        @Override public boolean isLogCommands() { return false; }
        @Override public int getRemotePingCache() { return -1; }
        @Override public Collection<String> getDisabledCommands() { return Collections.emptyList(); }
        @Override public int getServerConnectTimeout() { return 5000; }
        @Override public int getRemotePingTimeout() { return 5000; }
        @Override public int getThrottle() { return 4000; }
        @Override public boolean isIpForward() { return false; }
        @Override public String getFavicon() { return null; }
        @Override public Favicon getFaviconObject() { return null; }
    }
}
