/*
 * Runs the built plug-in end to end inside org.bukkit.Server. start lays out plugins/ in a JUnit
 * temporary folder and boots the server, type feeds it console lines such as join, quit, as, tab
 * and rzj, and each assertion compares the exact lines printed into one shared buffer. set
 * rewrites a YAML file in the plug-in's data folder between steps, and the tests apply such edits
 * with "rzj reload" or a fresh start. The jar must already exist at target/RZJoinMessage.jar,
 * since start copies it and Files.copy throws if it is missing.
 */
package me.cord.cordjoinmessage;

import static java.nio.charset.StandardCharsets.UTF_8;
import static java.nio.file.StandardCopyOption.REPLACE_EXISTING;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

/**
 * Starts the stand-in server over a temporary folder with the plug-in jar in plugins/, as the
 * console start does, types console lines and reads what the server prints.
 */
class RZJoinMessageTest {
    /**
     * The prefix that the default config.yml puts before the plug-in's messages, written with §
     * codes as the server prints them.
     */
    private static final String PREFIX = "§8[§dRZJoinMessage§8]§r ";
    private static final String NO_PERMISSION = PREFIX + "§cYou do not have permission to do that.";

    @TempDir
    Path dir;
    /**
     * Collects every line the server prints, logger lines included, for the whole test; lines()
     * decodes it afresh on each call, so earlier output stays available between steps.
     */
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private Server server;

    private void start(boolean withPlaceholderAPI) throws Exception {
        Path plugins = Files.createDirectories(dir.resolve("plugins"));
        // REPLACE_EXISTING lets start run a second time over the same folder, as the first test
        // does after stopping the server.
        Files.copy(Path.of("target/RZJoinMessage.jar"), plugins.resolve("RZJoinMessage.jar"), REPLACE_EXISTING);
        if (withPlaceholderAPI) {
            Files.copy(Path.of("../stubs/placeholderapi/target/PlaceholderAPI.jar"), plugins.resolve("PlaceholderAPI.jar"));
        }
        // Autoflush and UTF-8 make each println appear in the buffer at once, in the charset that
        // lines() decodes with, which the § signs and Cyrillic text need; the constructor also
        // makes this server the one that Bukkit's static calls reach.
        server = new Server(dir.toFile(), new PrintStream(output, true, UTF_8));
        server.start();
    }

    /** Types the console lines and gives the lines printed meanwhile. */
    private List<String> type(String... lines) {
        // Counting the lines before dispatching trims the result to this call's output: with 10
        // lines already printed and 3 new ones, subList(10, 13) returns just the 3. Anything
        // printed later, such as a delayed firework detonation, is missed, which is why some tests
        // read lines() instead.
        int from = lines().size();
        for (String line : lines) {
            server.dispatch(line);
        }
        List<String> all = lines();
        return all.subList(from, all.size());
    }

    private List<String> lines() {
        return output.toString(UTF_8).lines().toList();
    }

    /** Sets one value in a file of the plug-in's data folder, as an admin edits it. */
    @SuppressWarnings("unchecked")
    private void set(String file, String path, Object value) throws IOException {
        Path yml = dir.resolve("plugins/RZJoinMessage/" + file);
        Map<String, Object> root = new Yaml().load(Files.readString(yml));
        Map<String, Object> node = root;
        // All keys but the last walk down nested maps: for "firstjoin.firework.power" the loop
        // enters firstjoin, then firework, and the put sets power. A missing middle key makes node
        // null, and a later get or the put throws NullPointerException.
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            node = (Map<String, Object>) node.get(keys[i]);
        }
        node.put(keys[keys.length - 1], value);
        // Dumping the whole map rewrites the file in SnakeYAML's default layout, so any comments
        // in it are dropped.
        Files.writeString(yml, new Yaml().dump(root));
    }

    @AfterEach
    void stop() {
        // server is still null when start failed before constructing it.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    void enableWritesTheDefaultFilesKeepsEditedOnesAndLogsTheBanner() throws Exception {
        start(false);
        assertTrue(lines().contains("[INFO] [RZJoinMessage] RZJoin v2.0 successfully loaded!"));
        assertTrue(Files.exists(dir.resolve("plugins/RZJoinMessage/config_en.yml")));
        set("config.yml", "prefix", "[Edited]");
        // Stopping disables the plug-in, so the disabled banner must be the last line printed; the
        // AfterEach method later stops only the second server.
        server.stop();
        assertEquals("[INFO] [RZJoinMessage] RZJoin v2.0 disabled!", lines().get(lines().size() - 1));

        // A new Server starts with no join history, so Steve counts as a first joiner again, and
        // the [Edited] prefix shows that the plug-in kept the changed config.yml and did not write
        // the default over it.
        start(false);
        assertTrue(type("join Steve").contains("[Broadcast] [Edited] §dWelcome §fSteve §dto §fworld §dfor the first time!"));
    }

    @Test
    void firstJoinShowsTheFirstJoinSectionWithItsEffects() throws Exception {
        start(false);
        // The lines must come in this order, and the broadcast is last because Server prints the
        // join message only after the event handlers return. The firework spawns at 0, 64, 0,
        // where Server.join places every player, and the particles one block higher, at 65.0.
        assertEquals(List.of(
                "[Title Steve] §dWelcome! | §fSteve, enjoy your stay",
                "[ActionBar Steve] §dThis is your first visit",
                "[Sound Steve] UI_TOAST_CHALLENGE_COMPLETE 1.0 1.0",
                "[Firework] spawned at world 0.0 64.0 0.0",
                "[Particles] VILLAGER_HAPPY x20 at world 0.0 65.0 0.0 offset 0.5 1.0 0.5 speed 0.1",
                "[Broadcast] " + PREFIX + "§dWelcome §fSteve §dto §fworld §dfor the first time!"),
                type("join Steve"));
    }

    @Test
    void quitAndJoinAgainShowTheirOwnSections() throws Exception {
        start(false);
        // This first join records Steve in the server's join history, so the quit and the later
        // join use the quit and join sections, not firstjoin.
        type("join Steve");
        assertEquals(List.of("[Broadcast] " + PREFIX + "§c- §fSteve"), type("quit Steve"));
        assertEquals(List.of(
                "[ActionBar Steve] §aWelcome back, Steve",
                "[Sound Steve] ENTITY_PLAYER_LEVELUP 1.0 1.0",
                "[Broadcast] " + PREFIX + "§a+ §fSteve"),
                type("join Steve"));
    }

    @Test
    void sectionSwitchesDecideWhatShows() throws Exception {
        start(false);
        set("config_en.yml", "firstjoin.subtitle_enabled", false);
        set("config_en.yml", "quit.enabled", false);
        set("config_en.yml", "join.chat_enabled", false);
        type("rzj reload");
        // The title line still appears but with nothing after " | ", so a disabled subtitle is
        // sent as an empty string and does not suppress the title.
        assertTrue(type("join Steve").contains("[Title Steve] §dWelcome! | "));
        // An empty list means even the server's own "left the game" line is gone, so with quit
        // disabled the quit message ends up null.
        assertEquals(List.of(), type("quit Steve"));
        // Turning join chat off likewise removes the broadcast line entirely.
        assertFalse(type("join Steve").stream().anyMatch(line -> line.startsWith("[Broadcast]")));

        set("config_en.yml", "join.chat_enabled", true);
        set("config_en.yml", "join.chat", "");
        type("rzj reload", "quit Steve");
        // With chat on but an empty text, the server's default join message is left in place and
        // broadcast unchanged.
        assertTrue(type("join Steve").contains("[Broadcast] §eSteve joined the game"));
    }

    @Test
    void fireworkTakesItsEffectFromTheSectionAndGoesOffAboutASecondLater() throws Exception {
        start(false);
        set("config_en.yml", "firstjoin.firework.trail", false);
        set("config_en.yml", "firstjoin.firework.power", 2);
        type("rzj reload", "join Steve");
        // BALL_LARGE, colour #FF00FF, fade #FFFFFF and flicker come from the default section,
        // power 2 from the edit, and the trail word is absent because trail was set to false.
        String detonated = "[Firework] detonated: BALL_LARGE colour #FF00FF fade #FFFFFF flicker power 2";
        // Checked right after the join, the detonation must not have printed yet, because it comes
        // later than the join's own output.
        assertFalse(lines().contains(detonated));
        // Polls every 50 ms for at most 100 rounds, giving the detonation up to 5 seconds.
        for (int i = 0; i < 100 && !lines().contains(detonated); i++) {
            Thread.sleep(50);
        }
        assertTrue(lines().contains(detonated));
    }

    @Test
    void unknownEffectNamesAreLoggedAndTheBroadcastStillGoesOut() throws Exception {
        start(false);
        set("config_en.yml", "firstjoin.sound", "NO_SUCH_SOUND");
        set("config_en.yml", "firstjoin.firework.type", "NO_SUCH_TYPE");
        set("config_en.yml", "firstjoin.firework.color", "NO_SUCH_COLOR");
        set("config_en.yml", "firstjoin.particles.type", "NO_SUCH_PARTICLE");
        type("rzj reload");
        List<String> out = type("join Steve");
        // Warnings raised through Bukkit.getLogger() carry [Server], and those from the plug-in's
        // own logger carry [RZJoinMessage]; out.toString() is the failure message, so a failure
        // shows what was printed instead.
        assertTrue(out.containsAll(List.of(
                "[WARNING] [Server] Invalid sound name in config section 'firstjoin': NO_SUCH_SOUND",
                "[WARNING] [RZJoinMessage] Invalid firework type 'NO_SUCH_TYPE' in section 'firstjoin'. Using BALL.",
                "[WARNING] [Server] Unknown firework color 'NO_SUCH_COLOR', defaulting to WHITE.",
                "[SEVERE] [RZJoinMessage] Error in handlePlayerEvent: Invalid particle: NO_SUCH_PARTICLE")), out.toString());
        // The broadcast is still the last line, so the particle error does not stop the join
        // message.
        assertTrue(out.get(out.size() - 1).startsWith("[Broadcast] " + PREFIX + "§dWelcome"));
        // The 1.5 s wait outlasts the detonation delay, after which the fallbacks show: type BALL
        // and colour #FFFFFF replace the unknown names, while trail, flicker and power 1 come from
        // the unedited settings.
        Thread.sleep(1500);
        assertTrue(lines().contains("[Firework] detonated: BALL colour #FFFFFF fade #FFFFFF trail flicker power 1"));
    }

    @Test
    void helpShowsTheCommandsToThoseWithPermission() throws Exception {
        start(false);
        List<String> help = type("rzj");
        assertTrue(help.contains("[To CONSOLE] §8• §7/rzj reload §8- §fReload plugin configuration"));
        // A bare "rzj" and "rzj help" must print the same lines.
        assertEquals(help, type("rzj help"));
        // Alex has to be online for "as Alex" to find him, and since he was never made op, the
        // permission check fails and only the no-permission line comes back.
        type("join Alex");
        assertEquals(List.of("[To Alex] " + NO_PERMISSION), type("as Alex rzj help"));
    }

    @Test
    void reloadReadsTheLanguageThatConfigNames() throws Exception {
        start(false);
        type("join Alex");
        assertEquals(List.of("[To Alex] " + NO_PERMISSION), type("as Alex rzj reload"));

        set("config.yml", "lang", "ru");
        // With lang set to ru, reload switches to the bundled Russian file, so both the reply and
        // the first-join broadcast come out in Russian.
        assertTrue(type("rzj reload").contains("[To CONSOLE] " + PREFIX + "§aКонфигурация перезагружена."));
        assertTrue(type("join Steve").contains("[Broadcast] " + PREFIX + "§dДобро пожаловать, §fSteve§d! Вы впервые в мире §fworld§d!"));

        set("config.yml", "lang", "de");
        // No German file exists, so reload logs the switch, creates config_de.yml and replies with
        // an empty message after [To CONSOLE].
        assertEquals(List.of(
                "[INFO] [RZJoinMessage] Language changed from ru to de",
                "[WARNING] [RZJoinMessage] Creating new language file: config_de.yml",
                "[To CONSOLE] "),
                type("rzj reload"));
        assertEquals(0, Files.size(dir.resolve("plugins/RZJoinMessage/config_de.yml")));
        // With every key missing from the empty file, neither the quit nor the join prints any
        // line, not even the server's defaults.
        assertEquals(List.of(), type("quit Steve", "join Steve"));
    }

    @Test
    void tabCompletionOffersTheSubcommands() throws Exception {
        start(false);
        // The trailing space leaves an empty last word, which Server.runCommand keeps by splitting
        // with limit -1, so the completer receives args [""] and offers both subcommands.
        assertEquals(List.of("[Tab] reload, help"), type("tab rzj "));
    }

    @Test
    void placeholderApiResolvesItsPlaceholdersWhenPresent() throws Exception {
        // Copying the PlaceholderAPI jar into plugins/ makes the server load it alongside the
        // plug-in.
        start(true);
        set("config_en.yml", "firstjoin.chat", "%player_name% makes %server_online%");
        type("rzj reload", "join Alex");
        // Index 5 is the sixth line, the broadcast that follows the five effect lines of a first
        // join; with Alex and Steve online, %server_online% becomes 2 and %player_name% becomes
        // Steve.
        assertEquals("[Broadcast] Steve makes 2", type("join Steve").get(5));
    }
}
