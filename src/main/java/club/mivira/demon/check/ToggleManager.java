/*
 * Holds three on/off sets per check type: enabled, alerts and cancellations. Check.flag reads them
 * on every violation. They are changed one type at a time, and each change is reported to the
 * player who made it. load and save keep them in toggles.yml under the plug-in's data folder. The
 * single instance is shared through getInstance.
 */
package club.mivira.demon.check;

import club.mivira.demon.main.Demon;
import club.mivira.demon.text.ChatColors;

import java.io.File;
import java.io.IOException;
import java.util.EnumSet;
import java.util.Set;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class ToggleManager {

    /**
     * The instance is created lazily on first use, with no locking.
     */
    private static ToggleManager instance;

    /**
     * Every type starts switched on in all three sets until load or a toggle turns it off.
     */
    private final Set<CheckType> enabled = EnumSet.allOf(CheckType.class);
    private final Set<CheckType> alerts = EnumSet.allOf(CheckType.class);
    private final Set<CheckType> cancellations = EnumSet.allOf(CheckType.class);

    public static ToggleManager getInstance() {
        if (instance == null) {
            instance = new ToggleManager();
        }
        return instance;
    }

    /**
     * The result reads as enabled over total, for example "15/17" when two of the 17 types are
     * off.
     */
    public static String getInfo() {
        return getInstance().enabled.size() + "/" + CheckType.values().length;
    }

    public boolean isEnabled(CheckType type) {
        return enabled.contains(type);
    }

    public void enable(CheckType type, Player player) {
        set(enabled, type, true, player);
    }

    public void disable(CheckType type, Player player) {
        set(enabled, type, false, player);
    }

    public boolean isAlertsEnabled(CheckType type) {
        return alerts.contains(type);
    }

    public void enableAlerts(CheckType type, Player player) {
        set(alerts, type, true, player);
    }

    public void disableAlerts(CheckType type, Player player) {
        set(alerts, type, false, player);
    }

    public boolean isCancellationsEnabled(CheckType type) {
        return cancellations.contains(type);
    }

    public void enableCancellations(CheckType type, Player player) {
        set(cancellations, type, true, player);
    }

    public void disableCancellations(CheckType type, Player player) {
        set(cancellations, type, false, player);
    }

    /**
     * Keys follow the pattern TYPE.enabled and so on, using the constant name. A key missing from
     * the file leaves that switch on.
     */
    public void load() {
        FileConfiguration config = YamlConfiguration.loadConfiguration(getFile());
        for (CheckType type : CheckType.values()) {
            read(config, enabled, type, ".enabled");
            read(config, alerts, type, ".alerts");
            read(config, cancellations, type, ".cancellations");
        }
    }

    /**
     * The existing file is loaded first, so keys this class does not write stay in the saved file.
     * Write errors reach the caller as IOException.
     */
    public void save() throws IOException {
        File file = getFile();
        FileConfiguration config = YamlConfiguration.loadConfiguration(file);
        for (CheckType type : CheckType.values()) {
            config.set(type.name() + ".enabled", enabled.contains(type));
            config.set(type.name() + ".alerts", alerts.contains(type));
            config.set(type.name() + ".cancellations", cancellations.contains(type));
        }
        config.save(file);
    }

    /**
     * Adding or removing is idempotent, and the player gets the type name and the new value
     * colored by state. The player must be non-null.
     */
    private void set(Set<CheckType> flags, CheckType type, boolean on, Player player) {
        if (on) {
            flags.add(type);
        } else {
            flags.remove(type);
        }
        player.sendMessage(ChatColors.PRIMARY + type.getName() + " " + (on ? ChatColors.INFO : ChatColors.ERROR) + on);
    }

    private void read(FileConfiguration config, Set<CheckType> flags, CheckType type, String key) {
        // A value counts as off only when the key is present and false.
        if (!config.contains(type.name() + key) || config.getBoolean(type.name() + key)) {
            flags.add(type);
        } else {
            flags.remove(type);
        }
    }

    private File getFile() {
        return new File(Demon.getInstance().getDataFolder(), "toggles.yml");
    }
}
