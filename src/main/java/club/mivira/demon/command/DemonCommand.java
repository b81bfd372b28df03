package club.mivira.demon.command;

import club.mivira.demon.text.ChatColors;
import club.mivira.demon.check.Check;
import club.mivira.demon.region.api.ClientType;
import club.mivira.demon.player2.PlayerData;
import club.mivira.demon.main.Demon;
import club.mivira.demon.text.menu.ServiceRegistry;
import club.mivira.demon.text.world.TpsTracker;
import club.mivira.demon.text.util.InputValidator;

import java.io.IOException;
import java.text.DecimalFormat;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class DemonCommand implements CommandExecutor {
    private double tps;
    private DecimalFormat format;
    private DecimalFormat secondaryFormat;
    public static boolean flowFlag;
    private static final String[] strings;

    public DemonCommand() {
        boolean flowState = flowFlag;
        tps = TpsTracker.getTps();
        format = new DecimalFormat("");
        secondaryFormat = new DecimalFormat(strings[1]);
        if (flowState) {
            Check.counter++;
        }
    }

    public static void saveConfig(Player player) {
        boolean flowState = flowFlag;

        try {
            Demon.getInstance().getMainConfig().save(Demon.getInstance().mainConfigFile);
        } catch (IOException e) {
            e.printStackTrace();
        }

        player.sendMessage(strings[53]);

        if (Check.counter == 0) {
            return;
        }
        flowFlag = !flowState;
    }

    private void setFlag(String mode, boolean flag, Player player) {
        boolean flowState = flowFlag;

        if (Demon.getInstance().getMainConfig().getBoolean(mode + strings[24]) || !Demon.getInstance().getMainConfig().getBoolean(mode + strings[15])) {
            if (flag) {
                Demon.getInstance().getMainConfig().set(mode + strings[15], true);
                saveConfig(player);
                player.sendMessage(ChatColors.PRIMARY + strings[78] + ChatColors.HIGHLIGHT + strings[20] + mode + "");
                saveConfig(player);

                if (!flowState) {
                    return;
                }
            }

            Demon.getInstance().getMainConfig().set(mode + strings[15], false);
            saveConfig(player);
            player.sendMessage(ChatColors.PRIMARY + strings[78] + ChatColors.ERROR + strings[12] + mode + "");
            saveConfig(player);

            if (!flowState) {
                return;
            }
        }

        player.sendMessage(ChatColors.PRIMARY + strings[78] + ChatColors.ERROR + strings[33] + mode + strings[54]);
        saveConfig(player);
    }

    private void setOption(String option, boolean flag, Player player) {
        boolean flowState = flowFlag;

        if (Demon.getInstance().getMainConfig().getBoolean(option + strings[34]) || !Demon.getInstance().getMainConfig().getBoolean(option + strings[7])) {
            if (flag) {
                Demon.getInstance().getMainConfig().set(option + strings[7], true);
                saveConfig(player);
                player.sendMessage(ChatColors.PRIMARY + strings[42] + ChatColors.HIGHLIGHT + strings[44] + option + strings[18]);
                saveConfig(player);

                if (!flowState) {
                    return;
                }
            }

            Demon.getInstance().getMainConfig().set(option + strings[7], false);
            saveConfig(player);
            player.sendMessage(ChatColors.PRIMARY + strings[78] + ChatColors.ERROR + strings[21] + option + strings[74]);
            saveConfig(player);

            if (!flowState) {
                return;
            }
        }

        player.sendMessage(ChatColors.PRIMARY + strings[78] + ChatColors.ERROR + strings[40] + option + strings[69]);
        saveConfig(player);
    }

    private void setNumber(String path, int value, Player player) {
        boolean flowState = flowFlag;

        if (Demon.getInstance().getMainConfig().getInt(path + strings[62]) > -999999) {
            Demon.getInstance().getMainConfig().set(path + strings[37], value);
            saveConfig(player);
            player.sendMessage(ChatColors.PRIMARY + strings[78] + ChatColors.HIGHLIGHT + strings[0] + path + strings[57] + value);
            saveConfig(player);

            if (!flowState) {
                return;
            }
        }

        player.sendMessage(ChatColors.PRIMARY + strings[78] + ChatColors.ERROR + strings[27] + path + strings[54]);
        saveConfig(player);
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        boolean flowState = flowFlag;

        if (!(sender instanceof Player)) {
            return true;
        }

        Player player = (Player) sender;

        if (args.length == 0) {
            saveConfig(player);

            if (sender.hasPermission(strings[31])) {
                if (sender.hasPermission(strings[64])) {
                    sender.sendMessage(ChatColors.PRIMARY + strings[78] + ChatColors.INFO + strings[35]);
                    sender.sendMessage(ChatColors.PRIMARY + strings[78] + ChatColors.INFO + strings[8]);
                    sender.sendMessage(ChatColors.PRIMARY + strings[78] + ChatColors.INFO + strings[26]);
                    sender.sendMessage(ChatColors.PRIMARY + strings[78] + ChatColors.INFO + strings[71]);
                    sender.sendMessage(ChatColors.PRIMARY + strings[78] + ChatColors.INFO + strings[80]);
                    sender.sendMessage("");
                }

                sender.sendMessage(ChatColors.PRIMARY + strings[78] + ChatColors.INFO + strings[58]);
                sender.sendMessage(ChatColors.PRIMARY + strings[78] + ChatColors.INFO + strings[51]);
                sender.sendMessage(ChatColors.PRIMARY + strings[78] + ChatColors.INFO + strings[75]);
            }

            sender.sendMessage(ChatColors.PRIMARY + strings[78] + ChatColors.INFO + strings[60]);
            saveConfig(player);
            return true;
        }

        boolean disabled = !Demon.getInstance().getChecksConfig().getBoolean(strings[72]);

        if (!disabled) {
            // The second lookup runs when the main switch is off, or after the first lookup while the flow flag is set
            boolean secondLookup = true;

            if (Demon.getInstance().getMainConfig().getBoolean(strings[67])) {
                secondLookup = false;

                if (args.length == 2 && (args[0].equalsIgnoreCase(strings[4]) || args[0].equalsIgnoreCase(strings[61])) && sender.hasPermission(strings[5]) && args[1] != null) {
                    Player target = Bukkit.getPlayer(args[1]);
                    if (target == null) {
                        sender.sendMessage(ChatColors.PRIMARY + strings[78] + ChatColors.HIGHLIGHT + strings[9] + ChatColors.ERROR + args[1]);
                        return true;
                    }
                    PlayerData pd = Demon.getInstance().getPlayerData(target);
                    saveConfig(player);

                    boolean vanilla = pd.getClientType() == ClientType.VANILLA;

                    if (vanilla) {
                        sender.sendMessage(ChatColors.PRIMARY + strings[78] + ChatColors.INFO + args[1] + ChatColors.SECONDARY + strings[30] + ChatColors.HIGHLIGHT + pd.getCurrentWorldName() + ChatColors.SECONDARY + strings[65] + ChatColors.HIGHLIGHT + pd.getClientType().getDisplayName());
                    }

                    if (!vanilla || flowState) {
                        sender.sendMessage(ChatColors.PRIMARY + strings[78] + ChatColors.INFO + args[1] + ChatColors.SECONDARY + strings[22] + ChatColors.HIGHLIGHT + pd.getCurrentWorldName() + ChatColors.SECONDARY + strings[16] + ChatColors.ALERT + pd.getClientType().getDisplayName());
                    }

                    saveConfig(player);
                    secondLookup = flowState;
                }
            }

            if (secondLookup && args.length == 2 && (args[0].equalsIgnoreCase(strings[3]) || args[0].equalsIgnoreCase(strings[49])) && sender.hasPermission(strings[5]) && args[1] != null) {
                Player target = Bukkit.getPlayer(args[1]);
                if (target == null) {
                    sender.sendMessage(ChatColors.PRIMARY + strings[78] + ChatColors.HIGHLIGHT + strings[9] + ChatColors.ERROR + args[1]);
                    return true;
                }
                PlayerData pd = Demon.getInstance().getPlayerData(target);

                saveConfig(player);

                boolean vanilla = pd.getClientType() == ClientType.VANILLA;

                if (vanilla) {
                    sender.sendMessage(ChatColors.PRIMARY + strings[78] + ChatColors.INFO + args[1] + ChatColors.SECONDARY + strings[36] + ChatColors.HIGHLIGHT + pd.getClientType().getDisplayName());
                }

                if (!vanilla || flowState) {
                    sender.sendMessage(ChatColors.PRIMARY + strings[78] + ChatColors.INFO + args[1] + ChatColors.SECONDARY + strings[68] + ChatColors.ALERT + pd.getClientType().getDisplayName());
                }

                saveConfig(player);
                disabled = flowState;
            }
        }

        if (disabled) {
            saveConfig(player);
            sender.sendMessage(ChatColors.ERROR + strings[29]);
            saveConfig(player);
        }

        if (args.length == 1 && args[0].equalsIgnoreCase(strings[14]) && sender.hasPermission(strings[5])) {
            PlayerData playerData = Demon.getInstance().getPlayerData(player);
            boolean exempt = playerData.isExempt();

            if (exempt) {
                playerData.setExempt(false);
                sender.sendMessage(ChatColors.ERROR + strings[2]);
            }

            if (!exempt || flowState) {
                playerData.setExempt(true);
                sender.sendMessage(ChatColors.HIGHLIGHT + strings[41]);
            }
        }

        if (args.length == 1 && (args[0].equalsIgnoreCase(strings[32]) || args[0].equalsIgnoreCase(strings[23]))) {
            saveConfig(player);
            sender.sendMessage(strings[73] + Demon.getPrefix() + strings[70] + Demon.getSuffix());
            saveConfig(player);
        }

        if (args.length == 1 && args[0].equalsIgnoreCase(strings[39]) && sender.hasPermission(strings[76])) {
            ServiceRegistry.getInstance().getMainMenu().open(player);
        }

        if (args.length == 2 && args[0].equalsIgnoreCase(strings[43]) && sender.hasPermission(strings[76]) && args[1] != null) {
            if (!InputValidator.isInteger(args[1])) {
                sender.sendMessage(ChatColors.PRIMARY + strings[78] + ChatColors.INFO + strings[52]);
                return true;
            }
            saveConfig(player);
            Demon.getInstance().getChecksConfig().set(strings[45], Integer.valueOf(args[1]));

            try {
                Demon.getInstance().checksConfig.save(Demon.getInstance().checksConfigFile);
                sender.sendMessage(ChatColors.PRIMARY + strings[78] + ChatColors.INFO + strings[66] + ChatColors.HIGHLIGHT + args[1]);
            } catch (IOException e) {
                sender.sendMessage(ChatColors.ERROR + strings[38]);
            }

            Demon.getInstance().getChecksConfig().set(strings[46], Integer.valueOf(args[1]));
            sender.sendMessage(ChatColors.PRIMARY + strings[78] + ChatColors.INFO + strings[11] + ChatColors.HIGHLIGHT + args[1]);
            saveConfig(player);
            return true;
        }

        if (args.length == 2 && args[0].equalsIgnoreCase(strings[6]) && sender.hasPermission(strings[76]) && args[1] != null) {
            if (!InputValidator.isInteger(args[1])) {
                sender.sendMessage(ChatColors.PRIMARY + strings[78] + ChatColors.INFO + strings[52]);
                return true;
            }
            saveConfig(player);
            Demon.getInstance().getChecksConfig().set(strings[77], Integer.valueOf(args[1]));

            try {
                Demon.getInstance().checksConfig.save(Demon.getInstance().checksConfigFile);
                sender.sendMessage(ChatColors.PRIMARY + strings[78] + ChatColors.INFO + strings[50] + ChatColors.HIGHLIGHT + args[1]);
            } catch (IOException e) {
                sender.sendMessage(ChatColors.ERROR + strings[59]);
            }

            Demon.getInstance().getChecksConfig().set(strings[19], Integer.valueOf(args[1]));
            sender.sendMessage(ChatColors.PRIMARY + strings[78] + ChatColors.INFO + strings[25] + ChatColors.HIGHLIGHT + args[1]);
            saveConfig(player);
            return true;
        }

        if (args.length == 2 && (args[0].equalsIgnoreCase(strings[10]) || args[0].equalsIgnoreCase(strings[47])) && sender.hasPermission(strings[5]) && args[1] != null) {
            boolean found = Demon.getInstance().dataConfig.contains(strings[17] + args[1]);

            if (found) {
                saveConfig(player);
                sender.sendMessage(ChatColors.PRIMARY + strings[78] + ChatColors.INFO + args[1] + ChatColors.SECONDARY + strings[55] + ChatColors.INFO + Demon.getInstance().dataConfig.getString(strings[63] + args[1] + strings[56]));
                saveConfig(player);
            }

            if (!found || flowState) {
                saveConfig(player);
                sender.sendMessage(ChatColors.PRIMARY + strings[78] + ChatColors.HIGHLIGHT + strings[9] + ChatColors.ERROR + args[1]);
                saveConfig(player);
            }
        }

        if (args.length == 1 && (args[0].equalsIgnoreCase(strings[13]) || args[0].equalsIgnoreCase(strings[28])) && sender.hasPermission(strings[76])) {
            saveConfig(player);

            try {
                Demon.getInstance().dataConfig.save(Demon.getInstance().dataFile);
                Demon.getInstance().mainConfig.save(Demon.getInstance().mainConfigFile);
                Demon.getInstance().checksConfig.save(Demon.getInstance().checksConfigFile);
            } catch (IOException e) {
                e.printStackTrace();
                sender.sendMessage(ChatColors.ERROR + strings[38]);
                return true;
            }

            sender.sendMessage(ChatColors.PRIMARY + strings[78] + ChatColors.HIGHLIGHT + strings[48]);
            saveConfig(player);
            return true;
        }

        if (args.length != 3) {
            return true;
        }

        if (!sender.hasPermission(strings[76])) {
            return true;
        }

        if (!args[1].equalsIgnoreCase(strings[79])) {
            return true;
        }

        if (InputValidator.isInteger(args[2])) {
            setNumber(args[0], Integer.parseInt(args[2]), player);

            if (!flowState) {
                return true;
            }
        }

        saveConfig(player);
        sender.sendMessage(ChatColors.PRIMARY + strings[78] + ChatColors.INFO + strings[52]);
        saveConfig(player);
        return true;
    }

    // Decodes the string table used for messages, config keys and permissions
    static {
        String[] table = new String[81];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        char chunkLength = '\u0004';
        int index = -1;
        boolean lastPart = false;

        if (dataLength > 0)
        while (true) {
            index++;
            char[] chars = data.substring(index, index + chunkLength).toCharArray();

            for (int i = 0; i < chars.length; i++) {
                int key;
                switch (i % 7) {
                    case 0:
                        key = 102;
                        break;
                    case 1:
                        key = 127;
                        break;
                    case 2:
                        key = 87;
                        break;
                    case 3:
                        key = 37;
                        break;
                    case 4:
                        key = 41;
                        break;
                    case 5:
                        key = 6;
                        break;
                    default:
                        key = 49;
                        break;
                }

                chars[i] = (char) (chars[i] ^ key);
            }

            table[count++] = new String(chars).intern();

            if ((index += chunkLength) < dataLength) {
                chunkLength = data.charAt(index);
                continue;
            }

            if (lastPart) {
                break;
            }

            data = "";
            dataLength = "".length();
            chunkLength = '\u0005';
            index = -1;
            lastPart = true;
        }

        strings = table;
    }
}
