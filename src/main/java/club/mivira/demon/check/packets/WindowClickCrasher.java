/*
 * Screens inventory-click packets for one player and drops suspicious ones, dispatching a
 * configured console command against the sender. handlePacket returns true to let a packet through
 * and false to drop it, and does nothing while the config flag read with strings[4] is off. A
 * click counts only when five numeric fields are zero, its item's text contains strings[7] and
 * that item differs from the one held. All config keys and text come from the static table filled
 * at class load.
 */
package club.mivira.demon.check.packets;

import club.mivira.demon.check.Check;
import club.mivira.demon.check.CheckType;
import club.mivira.demon.player2.PlayerData;
import club.mivira.demon.main.Demon;
import club.mivira.demon.check.listener.PacketListener;

import java.io.IOException;

import net.minecraft.server.v1_8_R3.Packet;
import net.minecraft.server.v1_8_R3.PacketPlayInWindowClick;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemStack;
import org.bukkit.entity.Player;

public class WindowClickCrasher extends Check implements PacketListener {

    public WindowClickCrasher(PlayerData data) {
        super(data, CheckType.CRASHERII, strings[11], strings[5]);

        if (!Demon.getInstance().getChecksConfig().contains(strings[1])) {
            Demon.getInstance().getChecksConfig().set(strings[4], true);
        }
        if (CreativeSlotCheck.enabled) {
            Check.counter++;
        }
    }

    @Override
    public boolean handlePacket(Player player, Packet packet) {
        // Returning true here passes every packet unchanged, so a disabled check never drops
        // anything.
        if (!Demon.getInstance().getChecksConfig().getBoolean(strings[4])) {
            return true;
        }
        if (packet instanceof PacketPlayInWindowClick) {
            PacketPlayInWindowClick click = (PacketPlayInWindowClick) packet;
            // Any nonzero field lets the click pass, so only clicks with a, b, c, d and f all zero
            // reach the item tests.
            if (click.a() != 0)
                return true;

            if (click.b() != 0)
                return true;

            if (click.c() != 0)
                return true;

            if (click.d() != 0)
                return true;

            if (click.f() != 0)
                return true;

            // A null item or text without the marker passes, which keeps the later steps from
            // seeing a null item.
            if (click.e() == null || !click.e().toString().contains(strings[7]))
                return true;

            // The packet item is converted to a Bukkit copy so it can be compared with the held
            // item using equals.
            if (click.e() != null)
                if (!player.getInventory().getItemInHand().equals(CraftItemStack.asBukkitCopy(click.e())))
                    if (player.getInventory().getItemInHand() != null) {
                        if (!player.isBanned()) {
                            // runTask hands the dispatch to the Bukkit scheduler's main-thread
                            // task queue; replaceAll treats strings[2] as a regular expression
                            // when inserting the player name.
                            Bukkit.getScheduler().runTask(Demon.getInstance(), () -> Demon.getInstance().getServer().dispatchCommand(Bukkit.getConsoleSender(), Demon.getInstance().getChecksConfig().getString(strings[0]).replaceAll(strings[2], player.getName())));
                            // When the entry already exists, the method returns false before
                            // saving, so the data file is written only on a player's first
                            // detection while the command is still scheduled each time.
                            if (!Demon.getInstance().dataConfig.contains(strings[6] + player.getName() + strings[10])) {
                                Demon.getInstance().dataConfig.set(strings[9] + player.getName() + strings[3], strings[8]);
                            } else return false;
                            try {
                                Demon.getInstance().dataConfig.save(Demon.getInstance().dataFile);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // The packet is dropped even when the player is already banned.
                        return false;
                    }
        }
        return true;
    }

    private static final String[] strings;

    // Decodes the XOR-obfuscated string table from two blocks of length-prefixed chunks
    static {
        // Each chunk fills the next slot, so more than twelve chunks would overflow this array.
        String[] decoded = new String[12];
        int index = 0;
        String encoded = "";
        int encodedLength = encoded.length();
        char chunkLength = '\u0011';
        int pos = -1;
        boolean secondBlock = false;
        if (encodedLength > 0)
        while (true) {
            // pos starts at -1, so this step skips the length character; with the first length of
            // 17 the chunk is chars 0 to 16, then pos becomes 17, where the next length is read.
            pos++;
            String chunk = encoded.substring(pos, pos + chunkLength);
            char[] chars = chunk.toCharArray();
            int idx = 0;
            // the first char is always decoded, even for chunks shorter than two chars
            do {
                int key;
                // The key repeats every seven characters of a chunk, restarting at each chunk.
                switch (idx % 7) {
                    case 0:
                        key = 37;
                        break;
                    case 1:
                        key = 93;
                        break;
                    case 2:
                        key = 120;
                        break;
                    case 3:
                        key = 62;
                        break;
                    case 4:
                        key = 75;
                        break;
                    case 5:
                        key = 42;
                        break;
                    default:
                        key = 1;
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

            // After the first block ends, decoding restarts on the second block with its own
            // starting length of 16 and stops once that block ends.
            encoded = "";
            encodedLength = encoded.length();
            chunkLength = '\u0010';
            pos = -1;
            secondBlock = true;
        }
        strings = decoded;
    }
}
