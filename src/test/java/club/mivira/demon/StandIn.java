/*
 * Shared test server, started once in a temporary folder with the plug-in loaded and enabled.
 * Tests join new players and reach their network connection through it.
 */
package club.mivira.demon;

import club.mivira.demon.main.Demon;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import net.minecraft.server.v1_8_R3.NetworkManager;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;

// One stand-in server for all tests, with the plug-in loaded from plugin.yml and enabled as the host does it.
public final class StandIn {

    private static CraftServer server;
    private static Demon plugin;
    private static int players;

    private StandIn() {
    }

    /**
     * Synchronized so concurrent tests start the server only once. A failure to create the folder
     * surfaces as IllegalStateException.
     */
    public static synchronized CraftServer server() {
        if (server == null) {
            try {
                File root = Files.createTempDirectory("demon-stand-in").toFile();
                root.deleteOnExit();
                server = CraftServer.start(root);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            // The plug-in is enabled straight after loading, before any test code runs.
            plugin = (Demon) server.loadPlugin();
            server.enablePlugin(plugin);
        }
        return server;
    }

    public static Demon plugin() {
        server();
        return plugin;
    }

    public static synchronized CraftPlayer join() {
        // The counter is pre-incremented, so names are player1, player2 and onward, unique per
        // run.
        return server().join("player" + ++players);
    }

    public static NetworkManager connection(CraftPlayer player) {
        return player.getHandle().playerConnection.networkManager;
    }
}
