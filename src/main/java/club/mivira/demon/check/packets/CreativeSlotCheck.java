package club.mivira.demon.check.packets;

import club.mivira.demon.check.listener.PacketListener;
import club.mivira.demon.check.Check;
import club.mivira.demon.check.CheckType;
import club.mivira.demon.main.Demon;
import club.mivira.demon.player2.PlayerData;

import java.io.IOException;

import net.minecraft.server.v1_8_R3.Packet;
import net.minecraft.server.v1_8_R3.PacketPlayInFlying;
import net.minecraft.server.v1_8_R3.PacketPlayInSetCreativeSlot;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class CreativeSlotCheck extends Check implements PacketListener {

    private int creativeSlotCount = 0;
    public static boolean enabled = false;
    private static final String[] MESSAGES;

    static {
        String[] messages = new String[11];
        int count = unpack("", '\u0003', messages, 0);
        unpack("", '\u0010', messages, count);
        MESSAGES = messages;
    }

    // Entries are stored back to back, each one preceded by its length; the first length is passed in.
    private static int unpack(String packed, char firstLength, String[] out, int count) {
        int length = firstLength;
        int index = 0;
        if (packed.isEmpty()) return count;
        while (true) {
            out[count++] = decode(packed.substring(index, index + length)).intern();
            index += length;
            if (index >= packed.length()) {
                return count;
            }
            length = packed.charAt(index);
            index++;
        }
    }

    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 41;
                    break;
                case 1:
                    mask = 11;
                    break;
                case 2:
                    mask = 14;
                    break;
                case 3:
                    mask = 39;
                    break;
                case 4:
                    mask = 82;
                    break;
                case 5:
                    mask = 106;
                    break;
                default:
                    mask = 95;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars);
    }

    public CreativeSlotCheck(PlayerData playerData) {
        super(playerData, CheckType.CRASHERIII, MESSAGES[0], MESSAGES[4]);

        if (!Demon.getInstance().getChecksConfig().contains(MESSAGES[8]))
            Demon.getInstance().getChecksConfig().set(MESSAGES[8], true);

        if (Check.flag != 0)
            enabled = !enabled;
    }

    @Override
    public boolean handlePacket(Player player, Packet packet) {
        if (!Demon.getInstance().getChecksConfig().getBoolean(MESSAGES[9]))
            return true;

        if (packet instanceof PacketPlayInSetCreativeSlot) {
            PacketPlayInSetCreativeSlot packetPlayInSetCreativeSlot = (PacketPlayInSetCreativeSlot) packet;
            if (packetPlayInSetCreativeSlot.a() == 36)
                creativeSlotCount++;

            if (creativeSlotCount >= 10) {
                if (player.isBanned())
                    return false;

                Bukkit.getScheduler().runTask(Demon.getInstance(), () -> Demon.getInstance().getServer().dispatchCommand(Bukkit.getConsoleSender(),
                        Demon.getInstance().getChecksConfig().getString(MESSAGES[1]).replaceAll(MESSAGES[7], player.getName())));

                if (Demon.getInstance().dataConfig.contains(MESSAGES[3] + player.getName() + MESSAGES[6]))
                    return false;

                Demon.getInstance().dataConfig.set(MESSAGES[5] + player.getName() + MESSAGES[2], MESSAGES[10]);
                try {
                    Demon.getInstance().dataConfig.save(Demon.getInstance().dataFile);
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                return false;
            }
            if (!enabled)
                return true;
        }
        if (packet instanceof PacketPlayInFlying) {
            creativeSlotCount = 0;
            return true;
        }
        return true;
    }
}
