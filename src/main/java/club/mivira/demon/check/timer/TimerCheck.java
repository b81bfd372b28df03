package club.mivira.demon.check.timer;

import club.mivira.demon.check.Check;
import club.mivira.demon.check.CheckType;
import club.mivira.demon.check.listener.PacketListener;
import club.mivira.demon.main.Demon;
import club.mivira.demon.player2.PlayerData;

import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedList;

import net.minecraft.server.v1_8_R3.Packet;
import net.minecraft.server.v1_8_R3.PacketPlayInFlying;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class TimerCheck extends Check implements PacketListener {
    public static boolean debugMode;

    private final Deque<Long> intervals;
    private long lastPacketTime;
    private boolean sawBadBlock;
    private ArrayList<Block> blocks = new ArrayList<Block>();

    public TimerCheck(PlayerData playerData) {
        super(playerData, CheckType.TIMERI,"", decodedStrings[8]);
        this.intervals = new LinkedList<>();
        boolean temp = debugMode;
        if (!Demon.getInstance().getChecksConfig().contains(decodedStrings[0])) {
            Demon.getInstance().getChecksConfig().set(decodedStrings[0], true);
        }
        if (!Demon.getInstance().getChecksConfig().contains(decodedStrings[6])) {
            Demon.getInstance().getChecksConfig().set(decodedStrings[6], true);
        }
        if (!Demon.getInstance().getChecksConfig().contains(decodedStrings[1])) {
            Demon.getInstance().getChecksConfig().set(decodedStrings[1], 5);
        }
        if (temp) instanceCount++;
    }

    @Override
    public boolean handlePacket(Player player, Packet packet) {
        boolean temp = debugMode;
        if (Demon.getInstance().getChecksConfig().getBoolean(decodedStrings[2])) {
            if (packet instanceof PacketPlayInFlying) {
                if (!playerData.isOnIce() && System.currentTimeMillis() - playerData.getLastHitTime() > 220) {
                    intervals.add(System.currentTimeMillis() - lastPacketTime);
                    if (intervals.size() == 40) {
                        boolean drop = false;
                        double mean = 0;
                        for (Long interval : intervals) {
                            mean += interval;
                            if (temp) {break;}
                        }
                        if (!temp) mean /= intervals.size();

                        int i = 0;
                        for (; i < blocks.size(); ++i) {
                            String loc = String.format(decodedStrings[9], blocks.get(i));
                            drop = loc.contains(decodedStrings[4]);
                            if (temp) {break;}
                            if (drop) sawBadBlock = true;
                        }
                        if (i == blocks.size()) drop = sawBadBlock;
                        if (!drop) {
                            if (mean <= 49) {
                                boolean skipIncrement = false;
                                if (violations > 1) {
                                    flag(player, decodedStrings[10], decodedStrings[7], Demon.getInstance().getChecksConfig().getBoolean(decodedStrings[3]), Demon.getInstance().getChecksConfig().getInt(decodedStrings[5]));
                                    skipIncrement = !temp;
                                }
                                if (!skipIncrement) {
                                    violations++;
                                    if (temp) violations -= 0.5;
                                }
                            }
                            else violations = Math.max(0, violations - 0.5);
                            intervals.clear();
                        }
                    }
                    lastPacketTime = System.currentTimeMillis();
                }
            }
        }
        if (instanceCount != 0) debugMode = !temp;
        return true;
    }
    private static final String[] decodedStrings;

    // Builds the string table from two length-prefixed, XOR-obfuscated sources.
    static {
        String[] strings = new String[11];
        int count = 0;
        String encoded = "";
        int length = encoded.length();
        char chunkLength = '\f';
        int pos = -1;
        boolean lastPart = false;
        if (length > 0)
        while (true) {
            pos++;
            strings[count++] = decode(encoded.substring(pos, pos + chunkLength));
            pos += chunkLength;
            if (pos < length) {
                chunkLength = encoded.charAt(pos);
            } else if (lastPart) {
                break;
            } else {
                lastPart = true;
                encoded = "";
                length = encoded.length();
                chunkLength = '\u0002';
                pos = -1;
            }
        }
        decodedStrings = strings;
    }

    private static String decode(String chunk) {
        char[] chars = chunk.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 7) {
                case 0:
                    key = 13;
                    break;
                case 1:
                    key = 53;
                    break;
                case 2:
                    key = 82;
                    break;
                case 3:
                    key = 55;
                    break;
                case 4:
                    key = 44;
                    break;
                case 5:
                    key = 50;
                    break;
                default:
                    key = 33;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }
}
