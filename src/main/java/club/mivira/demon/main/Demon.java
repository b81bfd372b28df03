/*
 * Runs the plugin's life cycle: onEnable logs each stage from the shared messages table, loads and
 * immediately re-saves three YAML configs, resolves the mode to start one storage backend, then
 * loads toggles, services, the command, a per-tick task, the player listener and the initializer.
 * onDisable saves the configs and toggles, then drops the singleton and the player cache. The
 * messages array is filled once in the static block, so it is complete before any method or
 * constructor reads it. The mode and instance are static and are reached by other code through
 * getMode and getInstance.
 */
package club.mivira.demon.main;

import club.mivira.demon.storage.MongoStore;
import club.mivira.demon.storage.DependencyLoader;
import club.mivira.demon.database2.Database;
import club.mivira.demon.storage.dependency.Dependencies;
import club.mivira.demon.storage.dependency.DependencyInit;
import club.mivira.demon.text.ChatColors;
import club.mivira.demon.text.Initializer;
import club.mivira.demon.text.menu.ServiceRegistry;
import club.mivira.demon.text.world.TpsTracker;
import club.mivira.demon.check.Check;
import club.mivira.demon.check.ToggleManager;
import club.mivira.demon.player2.PlayerData;
import club.mivira.demon.mode.DisplayNames;
import club.mivira.demon.config.DemonConfig;
import club.mivira.demon.listener.PlayerListener;
import club.mivira.demon.command.DemonCommand;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Demon extends JavaPlugin {

    /**
     * Set at the start of onEnable and cleared at the end of onDisable, so getInstance returns
     * null outside an enabled life cycle.
     */
    private static Demon instance;

    public FileConfiguration dataConfig = null;
    public File dataFile = null;

    public FileConfiguration mainConfig = null;
    public File mainConfigFile = null;

    public FileConfiguration checksConfig = null;
    public File checksConfigFile = null;

    /**
     * Static and shared through getMode; it stays null unless resolveMode returns a value during
     * onEnable.
     */
    public static String mode;

    /**
     * Keyed by player UUID and filled lazily by getPlayerData; a concurrent map lets lookups come
     * from more than one thread.
     */
    private final Map<UUID, PlayerData> playerData = new ConcurrentHashMap<>();

    /**
     * Set by loadConfigs only when it had to create the data folder; onEnable reports it in the
     * closing alerts.
     */
    private boolean folderCreated;

    public DisplayNames registry;

    private MongoStore mongoStore;

    @Override
    public void onEnable() {
        // Must come first, because later steps such as the main config save go through
        // getInstance().
        instance = this;
        getServer().getConsoleSender().sendMessage(ChatColors.HEADER + messages[10]);
        getServer().getConsoleSender().sendMessage(ChatColors.INFO + messages[37]);
        /*

        --- Config Manager ---

        Loads the config files and applies the defaults

         */
        try {
            // Defaults are applied only after the YAML objects exist; if loading throws,
            // setDefaults is skipped and the error is logged.
            loadConfigs();
            DemonConfig.setDefaults();
        } catch(Exception e) {
            getServer().getConsoleSender().sendMessage(ChatColors.ERROR + messages[32]);
            e.printStackTrace();
        }
        getServer().getConsoleSender().sendMessage(ChatColors.INFO + messages[5]);
        getServer().getConsoleSender().sendMessage(ChatColors.INFO + messages[35]);
        try {
            // Saving right after defaults are applied writes them to disk, so the file exists for
            // the exists() checks in onDisable.
            getInstance().getMainConfig().save(mainConfigFile);
        } catch(Exception e) {
            getServer().getConsoleSender().sendMessage(ChatColors.ERROR + messages[29]);
        }
        getServer().getConsoleSender().sendMessage(ChatColors.INFO + messages[13]);
        try {
            getDataConfig().save(dataFile);
        } catch(Exception e) {
            getServer().getConsoleSender().sendMessage(ChatColors.ERROR + messages[14]);
        }
        getServer().getConsoleSender().sendMessage(ChatColors.INFO + messages[38]);
        try {
            getChecksConfig().save(checksConfigFile);
        } catch(Exception e) {
            getServer().getConsoleSender().sendMessage(ChatColors.ERROR + messages[27]);
        }
        getServer().getConsoleSender().sendMessage(ChatColors.INFO + messages[34]);
        DemonConfig.checkForUpdates();
        // Resolve the configured mode and start the matching backend
        getServer().getConsoleSender().sendMessage(ChatColors.INFO + messages[16]);
        try {
            // If resolveMode throws, mode keeps its earlier value, which is null on the first
            // enable, and the null branch below reports it.
            mode = DemonConfig.resolveMode();
        } catch(Exception e) {
            getServer().getConsoleSender().sendMessage(ChatColors.ERROR + messages[23]);
        }
        if(mode == null) {
            getServer().getConsoleSender().sendMessage(ChatColors.ERROR + messages[20]);
        } else {
            // At most one backend starts; a mode that matches none of the three entries starts
            // nothing but still logs the mode line below.
            if(getMode().equals(messages[17])) {
                try {
                    DependencyLoader.loadDependency();
                    mongoStore = new MongoStore();
                } catch(Exception e) {
                    // Backend failures are rethrown rather than logged, so they leave onEnable and
                    // every later startup step is skipped.
                    throw e;
                }
            } else if(getMode().equals(messages[6])) {
                try {
                    Dependencies.load();
                    DependencyInit.initialize();
                } catch(Exception e) {
                    throw e;
                }
            } else if(getMode().equals(messages[39])) {
                try {
                    Database.connect();
                } catch(Exception e) {
                    throw e;
                }
            }

            getServer().getConsoleSender().sendMessage(ChatColors.INFO + getMode().toUpperCase() + messages[31]);
        }
        getServer().getConsoleSender().sendMessage(ChatColors.INFO + messages[24]);
        try {
            // Toggles are loaded after the backend starts, so a storage-backed load can use it.
            ToggleManager.getInstance().load();
        } catch(Exception e) {
            getServer().getConsoleSender().sendMessage(ChatColors.ERROR + messages[11]);
        }
        getServer().getConsoleSender().sendMessage(ChatColors.INFO + messages[28]);
        /*

        Service Registry Manager

         */
        getServer().getConsoleSender().sendMessage(ChatColors.INFO + messages[0]);
        try {
            ServiceRegistry.getInstance().init();
        } catch(Exception e) {
            getServer().getConsoleSender().sendMessage(ChatColors.ERROR + messages[3]);
        }
        /*

        Command Manager
        Registers the command executor and logs when that fails

         */
        getServer().getConsoleSender().sendMessage(ChatColors.INFO + messages[41]);
        getServer().getConsoleSender().sendMessage(ChatColors.INFO + messages[12]);
        try {
            DemonCommand demonCommand = new DemonCommand();

            // getCommand returns null when the name is not declared for the plugin; the resulting
            // exception lands in this catch and is logged.
            getCommand(messages[25]).setExecutor(demonCommand);
        } catch(Exception e) {
            getServer().getConsoleSender().sendMessage(ChatColors.ERROR + messages[21]);
        }

        /*

        Schedules the repeating task and registers the listener

         */
        getServer().getConsoleSender().sendMessage(ChatColors.INFO + messages[1]);
        getServer().getConsoleSender().sendMessage(ChatColors.INFO + messages[40]);
        try {
            // Runs TpsTracker on the main thread every tick (period 1) after a 100-tick delay,
            // which is five seconds at the nominal 20 ticks per second.
            Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new TpsTracker(), 100L, 1L);
            Bukkit.getPluginManager().registerEvents(new PlayerListener(), this);
        } catch(Exception e) {
            getServer().getConsoleSender().sendMessage(ChatColors.ERROR + messages[22]);
        }
        /*

        Any remaining instance initialization
         */
        getServer().getConsoleSender().sendMessage(ChatColors.INFO + messages[33]);
        getServer().getConsoleSender().sendMessage(ChatColors.INFO + messages[15]);
        try {
            new Initializer();
        } catch(Exception e) {
            getServer().getConsoleSender().sendMessage(ChatColors.ERROR + messages[2]);
        }
        /*

        Startup Alerts
        Printed in the console, e.g. when the data folder had to be created
         */
        try {
            getServer().getConsoleSender().sendMessage(ChatColors.INFO + messages[7]);
            // folderCreated is true only on a run where the data folder did not exist before
            // loadConfigs.
            if(folderCreated) {
                getServer().getConsoleSender().sendMessage(ChatColors.ERROR + messages[8]);
            }
        } catch(Exception e) {
            throw e;
        }
        try {
            // Check.counter and instanceCount each increment the other when nonzero, here and in
            // the constructor, so both stay at zero unless set from elsewhere.
            if(Check.counter != 0) {
                instanceCount++;
            }
        } catch(Exception e) {
            throw e;
        }
    }

    private void loadConfigs() throws IOException {
        // mkdirs runs before the File objects are built, so the later saves have a folder to write
        // into.
        if(!getDataFolder().exists()) {
            getDataFolder().mkdirs();
            folderCreated = true;
        }
        // The File objects are created only once and reused on later calls, while the YAML content
        // is reloaded from disk each time.
        if(mainConfigFile == null) {
            mainConfigFile = new File(getDataFolder(), messages[9]);
        }
        mainConfig = YamlConfiguration.loadConfiguration(mainConfigFile);
        if(dataFile == null) {
            dataFile = new File(getDataFolder(), messages[19]);
        }
        dataConfig = YamlConfiguration.loadConfiguration(dataFile);
        if(checksConfigFile == null) {
            checksConfigFile = new File(getDataFolder(), messages[30]);
        }
        checksConfig = YamlConfiguration.loadConfiguration(checksConfigFile);
    }

    public PlayerData getPlayerData(Player player) {
        // computeIfAbsent creates a fresh PlayerData on the first lookup for a UUID and returns
        // the same object afterwards; entries are removed only by the clear in onDisable.
        return playerData.computeIfAbsent(player.getUniqueId(), uuid -> new PlayerData());
    }

    @Override
    public void onDisable() {
        /*

        --- Configuration Handler ---
        Saves all configs on plugin disable; a missing file is reported,
        a failed save skips the remaining steps

         */
        try {
            // Each config is saved only if its file still exists; a missing file is reported
            // instead of being recreated.
            if(mainConfigFile.exists()) {
                getInstance().getMainConfig().save(mainConfigFile);
            } else {
                getServer().getConsoleSender().sendMessage(ChatColors.ERROR + messages[36]);
            }
            if(dataFile.exists()) {
                getInstance().getDataConfig().save(dataFile);
            } else {
                getServer().getConsoleSender().sendMessage(ChatColors.ERROR + messages[4]);
            }
            if(checksConfigFile.exists()) {
                getInstance().getChecksConfig().save(checksConfigFile);
            } else {
                getServer().getConsoleSender().sendMessage(ChatColors.ERROR + messages[26]);
            }
            /*

            Toggle Handler

             */
            ToggleManager.getInstance().save();
        } catch(IOException e) {
            // An IOException from any save skips the remaining saves and the toggle save, but the
            // cleanup below still runs.
            e.printStackTrace();
        }
        // Clearing after the saves matters, because the saves above reach the configs through
        // getInstance().
        instance = null;
        playerData.clear();
    }

    /*

    Plugin message Functions
    Returns prefix/suffix for plugin calls
    The plugin suffix is left blank

     */
    public static String getPrefix() {
        // The prefix comes from the message table; getSuffix always returns an empty string.
        return messages[18];
    }

    public static String getSuffix() {
        return "";
    }

    public static String getMode() {
        return mode;
    }

    public static Demon getInstance() {
        return instance;
    }

    public FileConfiguration getDataConfig() {
        return dataConfig;
    }

    public FileConfiguration getMainConfig() {
        return mainConfig;
    }

    public FileConfiguration getChecksConfig() {
        return checksConfig;
    }

    public MongoStore getMongoStore() {
        return mongoStore;
    }

    /**
     * Filled once by the static block with 42 slots and read by index throughout the class.
     */
    private static final String[] messages;
    public static int instanceCount;

    /**
     * Resets the config fields the initializers already set to null; the file objects are then
     * created by loadConfigs.
     */
    public Demon() {
        mainConfig = null;
        mainConfigFile = null;
        checksConfig = null;
        checksConfigFile = null;
        if(instanceCount != 0) {
            Check.counter++;
        }
    }

    // Decodes the message table from two encoded segments of length-prefixed parts
    static {
        // count is the next free slot and grows by one for each decoded part.
        String[] decoded = new String[42];
        int count = 0;
        String encoded = "";
        int length = encoded.length();
        // Holds the length of the part about to be read; after the first part, each length is read
        // from the char that precedes its part.
        char partLength = '\u0016';
        // Starts at -1 because the loop increments it before reading, which places the first part
        // at index 0.
        int position = -1;
        boolean secondSegment = false;
        if (length > 0)
        while (true) {
            position++;
            // Copies exactly partLength chars starting at position into a working buffer.
            char[] chars = encoded.substring(position, position + partLength).toCharArray();
            int index = 0;
            do {
                int key;
                // Each char is XORed with a key picked by its index mod 7, so the key sequence
                // repeats every seven chars and restarts with each part.
                switch (index % 7) {
                    case 0:
                        key = 77;
                        break;
                    case 1:
                        key = 76;
                        break;
                    case 2:
                        key = 76;
                        break;
                    case 3:
                        key = 107;
                        break;
                    case 4:
                        key = 68;
                        break;
                    case 5:
                        key = 88;
                        break;
                    default:
                        key = 107;
                        break;
                }
                chars[index] = (char) (chars[index] ^ key);
                index++;
            } while (index < chars.length);
            // intern() makes each entry the canonical pooled string, so equal strings elsewhere
            // share the same instance.
            decoded[count++] = new String(chars).intern();
            // Steps past the part; if the segment continues, the char found there is the next
            // part's length, and the position++ at the top of the loop skips over it.
            if ((position += partLength) < length) {
                partLength = encoded.charAt(position);
                continue;
            }
            // Ends the loop after the second segment runs out, so no more than two segments are
            // ever processed.
            if (secondSegment) {
                break;
            }
            // Switches to the second segment with its own first-part length and resets position to
            // -1 so reading starts at its index 0.
            encoded = "";
            length = encoded.length();
            partLength = '\u001c';
            position = -1;
            secondSegment = true;
        }
        messages = decoded;
        // Set after the table is built, so a class reload starts again with no resolved mode.
        mode = null;
    }
}
