// Stand-in for a Minecraft server, not a real one: a console that loads the plug-in jars in
// plugins/, lets players join and quit, runs typed commands and prints, one line each, what
// players and the console would see. See the README for the console lines it takes.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final File pluginsFolder;
    private final PrintStream out;
    private final Logger logger;
    private final PluginManager pluginManager = new PluginManager();
    private final ConsoleCommandSender console = new ConsoleCommandSender(this);
    private final World world = new World(this, "world");
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, Long> firstPlayed = new HashMap<>();
    private final Set<String> ops = new HashSet<>();
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(task -> {
        Thread thread = new Thread(task, "Server scheduler");
        thread.setDaemon(true);
        return thread;
    });

    public Server(File folder, PrintStream out) {
        this.pluginsFolder = new File(folder, "plugins");
        this.out = out;
        this.logger = newLogger("Server");
        Bukkit.server = this;
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), System.out);
        server.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            server.dispatch(line.stripLeading());
        }
        server.stop();
    }

    /** Creates the main class of each jar in plugins/, all on one class loader, then enables each. */
    public void start() throws Exception {
        pluginsFolder.mkdirs();
        // listFiles gives no fixed order, so plug-ins load and enable in directory order with no
        // regard to declared dependencies, unlike Bukkit, which orders them by depend and
        // softdepend.
        File[] jars = pluginsFolder.listFiles((dir, name) -> name.endsWith(".jar"));
        URL[] urls = new URL[jars.length];
        for (int i = 0; i < jars.length; i++) {
            urls[i] = jars[i].toURI().toURL();
        }
        // One class loader is shared by every jar, whereas Bukkit gives each plug-in its own
        // loader.
        ClassLoader loader = new URLClassLoader(urls, getClass().getClassLoader());
        for (URL url : urls) {
            URL jar = new URL("jar:" + url + "!/");
            Map<String, Object> description;
            try (InputStream in = new URL(jar, "plugin.yml").openStream()) {
                description = new Yaml().load(in);
            }
            JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main"))
                    .getConstructor().newInstance();
            Object commands = description.get("commands");
            plugin.init(this, (String) description.get("name"), jar,
                    commands instanceof Map<?, ?> map ? ((Map<String, ?>) map).keySet() : Set.of());
            pluginManager.enablePlugin(plugin);
        }
    }

    public void stop() {
        for (JavaPlugin plugin : pluginManager.getPlugins()) {
            pluginManager.disablePlugin(plugin);
        }
        scheduler.shutdownNow();
    }

    /** Runs one console line: see the README. */
    public void dispatch(String line) {
        String[] words = line.split(" ", 2);
        String rest = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "" -> { }
            case "join" -> join(rest);
            case "quit" -> quit(rest);
            case "op" -> {
                ops.add(rest);
                console.sendMessage("Made " + rest + " a server operator");
            }
            case "as" -> {
                String[] as = rest.split(" ", 2);
                Player player = players.get(as[0]);
                if (player == null) {
                    console.sendMessage(as[0] + " is not online");
                } else {
                    runCommand(player, as.length > 1 ? as[1] : "", false);
                }
            }
            case "tab" -> runCommand(console, rest, true);
            default -> runCommand(console, line, false);
        }
    }

    private void join(String name) {
        Player player = new Player(this, name, new Location(world, 0, 64, 0), firstPlayed.getOrDefault(name, 0L));
        // First-join times live only in this map, so a restarted server treats everyone as new,
        // while Bukkit keeps them in saved player data.
        firstPlayed.putIfAbsent(name, System.currentTimeMillis());
        players.put(name, player);
        PlayerJoinEvent event = new PlayerJoinEvent(player, "\u00A7e" + name + " joined the game");
        pluginManager.callEvent(event);
        if (event.getJoinMessage() != null) {
            print("[Broadcast] " + event.getJoinMessage());
        }
    }

    private void quit(String name) {
        Player player = players.get(name);
        if (player == null) {
            console.sendMessage(name + " is not online");
            return;
        }
        PlayerQuitEvent event = new PlayerQuitEvent(player, "\u00A7e" + name + " left the game");
        pluginManager.callEvent(event);
        if (event.getQuitMessage() != null) {
            print("[Broadcast] " + event.getQuitMessage());
        }
        players.remove(name);
    }

    /** Runs the command line, or with tab prints what its completer offers for the last word. */
    private void runCommand(CommandSender sender, String line, boolean tab) {
        String[] words = line.split(" ", -1);
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        for (JavaPlugin plugin : pluginManager.getPlugins()) {
            // Only the exact command name is matched, with none of the aliases that Bukkit reads
            // from plugin.yml.
            Command command = plugin.getCommand(words[0].toLowerCase());
            if (command != null) {
                if (tab) {
                    print("[Tab] " + String.join(", ", command.tabComplete(sender, words[0], args)));
                } else {
                    command.execute(sender, words[0], args);
                }
                return;
            }
        }
        sender.sendMessage("Unknown command: " + words[0]);
    }

    public void print(String line) {
        out.println(line);
    }

    /** A logger whose lines read [LEVEL] [name] message. */
    public Logger newLogger(String name) {
        Logger named = Logger.getAnonymousLogger();
        named.setUseParentHandlers(false);
        named.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                print("[" + record.getLevel() + "] [" + name + "] " + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        return named;
    }

    public void schedule(Runnable task, long ticks) {
        // Each tick becomes 50 ms, so 20 ticks run after one second, but on this separate daemon
        // thread and not on the main server thread, where Bukkit's scheduler runs synchronous
        // tasks.
        scheduler.schedule(task, ticks * 50, TimeUnit.MILLISECONDS);
    }

    public boolean isOp(String name) {
        return ops.contains(name);
    }

    public File getPluginsFolder() {
        return pluginsFolder;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public Logger getLogger() {
        return logger;
    }

    public Collection<Player> getOnlinePlayers() {
        return List.copyOf(players.values());
    }
}
