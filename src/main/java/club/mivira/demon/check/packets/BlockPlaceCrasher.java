package club.mivira.demon.check.packets;

import club.mivira.demon.check.Check;
import club.mivira.demon.check.CheckType;
import club.mivira.demon.player2.PlayerData;
import club.mivira.demon.main.Demon;
import club.mivira.demon.check.listener.PacketListener;
import club.mivira.demon.player.PlayerUtils;

import java.io.IOException;

import net.minecraft.server.v1_8_R3.BlockPosition;
import net.minecraft.server.v1_8_R3.Packet;
import net.minecraft.server.v1_8_R3.PacketPlayInBlockPlace;
import net.minecraft.server.v1_8_R3.PacketPlayInFlying;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;

public class BlockPlaceCrasher extends Check implements PacketListener {

    private int violations;

    public BlockPlaceCrasher(PlayerData data) {
        super(data, CheckType.CRASHERI,"", strings[9]);

        if (!Demon.getInstance().getChecksConfig().contains(strings[4])) {
            Demon.getInstance().getChecksConfig().set(strings[4], true);
        }
    }

    @Override
    public boolean handlePacket(Player player, Packet packet) {
        if (!Demon.getInstance().getChecksConfig().getBoolean(strings[0])) {
            return true;
        }
        if (packet instanceof PacketPlayInBlockPlace) {
            if (!playerData.isRecentlyActive() && playerData.getVelocityTicks() == 0 && playerData.getGroundTicks() == 0 && PlayerUtils.getPing(player) > 0 && player.getGameMode() != GameMode.SPECTATOR) {
                if (!(((PacketPlayInBlockPlace) packet).a().equals(new BlockPosition(player.getLocation().getX(), player.getLocation().getY() - 2, player.getLocation().getZ())))) {
                    this.violations = 0;
                    if (CreativeSlotCheck.enabled) {
                        this.violations++;
                    }
                } else {
                    this.violations++;
                }
                if (violations > 5) {
                    if (!player.isBanned()) {
                        Bukkit.getScheduler().runTask(Demon.getInstance(), () -> Demon.getInstance().getServer().dispatchCommand(Bukkit.getConsoleSender(), Demon.getInstance().getChecksConfig().getString(strings[5]).replaceAll(strings[7], player.getName())));
                        if (!Demon.getInstance().dataConfig.contains(strings[8] + player.getName() + strings[2])) {
                            Demon.getInstance().dataConfig.set(strings[6] + player.getName() + strings[1], strings[3]);
                        } else return false;
                        try {
                            Demon.getInstance().dataConfig.save(Demon.getInstance().dataFile);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    return false;
                }
            }
        }
        if (packet instanceof PacketPlayInFlying) {
            this.violations = 0;
        }
        return true;
    }

    private static final String[] strings;

    // Decodes the XOR-obfuscated string table from two blocks of length-prefixed chunks
    static {
        String[] decoded = new String[10];
        int index = 0;
        String encoded = "";
        int encodedLength = encoded.length();
        char chunkLength = '\u000e';
        int pos = -1;
        boolean secondBlock = false;
        if (encodedLength > 0)
        while (true) {
            pos++;
            String chunk = encoded.substring(pos, pos + chunkLength);
            char[] chars = chunk.toCharArray();
            int idx = 0;
            // the first char is always decoded, even for chunks shorter than two chars
            do {
                int key;
                switch (idx % 7) {
                    case 0:
                        key = 105;
                        break;
                    case 1:
                        key = 61;
                        break;
                    case 2:
                        key = 111;
                        break;
                    case 3:
                        key = 7;
                        break;
                    case 4:
                        key = 115;
                        break;
                    case 5:
                        key = 82;
                        break;
                    default:
                        key = 42;
                        break;
                }
                chars[idx] ^= (char) key;
                idx++;
            } while (idx < chars.length);

            String result = new String(chars).intern();
            decoded[index++] = result;
            if ((pos += chunkLength) < encodedLength) {
                chunkLength = encoded.charAt(pos);
                continue;
            }
            if (secondBlock) {
                break;
            }

            encoded = "";
            encodedLength = encoded.length();
            chunkLength = '\u0007';
            pos = -1;
            secondBlock = true;
        }
        strings = decoded;
    }

}
