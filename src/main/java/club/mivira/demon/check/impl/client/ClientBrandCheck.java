/*
 * Classifies a player's client from incoming custom-payload packets and reports the result. The
 * constructor fills missing config defaults. handlePacket runs per packet and is gated by a config
 * flag. It matches the channel name against fixed table strings, maps the match to a ClientType
 * (reading the payload text for one channel), stores that type on the PlayerData, and writes
 * console lines or raises an alert. All literal text comes from the static strings table, which
 * the language builds at class load, before any constructor runs.
 */
package club.mivira.demon.check.impl.client;

import club.mivira.demon.check.Check;
import club.mivira.demon.check.CheckType;
import club.mivira.demon.region.api.ClientType;
import club.mivira.demon.player2.PlayerData;
import club.mivira.demon.check.listener.PacketListener;
import club.mivira.demon.main.Demon;
import club.mivira.demon.text.ChatColors;

import java.text.DecimalFormat;

import net.minecraft.server.v1_8_R3.Packet;
import net.minecraft.server.v1_8_R3.PacketPlayInCustomPayload;

import org.apache.commons.io.Charsets;
import org.bukkit.entity.Player;

public class ClientBrandCheck extends Check implements PacketListener {

    private DecimalFormat decimalFormat;

    /**
     * Static, so its count and the fall-through it controls are shared by every player's instance.
     * While it is zero, each matched case in handlePacket stops at its own match. Once it is
     * nonzero, matches run on into later cases. It is incremented at the end of handlePacket only
     * when sharedCount is nonzero.
     */
    public static int handledPackets;

    public ClientBrandCheck(PlayerData playerData) {
        // Registers under CUSTOMPAYLOADI with an empty text argument and a name taken from the
        // table.
        super(playerData, CheckType.CUSTOMPAYLOADI, "", strings[6]);

        decimalFormat = new DecimalFormat(strings[20]);

        // Each test looks for one key from the table and, if it is absent, writes a default: two
        // booleans set true and one integer set to 1. The key tested and the key written are
        // separate table entries.
        if (!Demon.getInstance().getChecksConfig().contains(strings[11]))
            Demon.getInstance().getChecksConfig().set(strings[27], true);
        if (!Demon.getInstance().getChecksConfig().contains(strings[7]))
            Demon.getInstance().getChecksConfig().set(strings[3], true);
        if (!Demon.getInstance().getChecksConfig().contains(strings[9]))
            Demon.getInstance().getChecksConfig().set(strings[1], 1);

        // Counts this construction in sharedCount only once handledPackets has become nonzero.
        if (handledPackets != 0) {
            sharedCount++;
        }
    }

    @Override
    public boolean handlePacket(Player player, Packet packet) {
        // Unless the flag under strings[27] is true, nothing runs but the counter update; every
        // path returns true.
        if (Demon.getInstance().getChecksConfig().getBoolean(strings[27])) {
            if (packet instanceof PacketPlayInCustomPayload) {
                PacketPlayInCustomPayload wrapper = (PacketPlayInCustomPayload) packet;

                String channel = wrapper.a();
                String brand = channel;
                // id is the channel's hashCode in decimal, the same value the first switch tests,
                // and it appears in every console and alert line.
                String id = String.valueOf(brand.hashCode());

                boolean found = false;
                int clientId = -1;

                // While handledPackets is zero every matched case stops; otherwise it runs on into the next one
                switch (channel.hashCode()) {
                    // Switching on hashCode picks a case cheaply, and the equals guard rejects
                    // another string that shares the hash. A match here sets found, which returns
                    // true before any type is stored or reported.
                    case -294893183:
                        if (!channel.equals(strings[13])) break;
                        found = true;
                        if (handledPackets == 0) break;
                    case -1772699639:
                        if (!channel.equals(strings[19])) break;
                        // clientId 1 covers eight table strings, 2 and 3 one each, and 100 the
                        // channel whose payload is parsed further; an unmatched channel leaves -1.
                        clientId = 1;
                        if (handledPackets == 0) break;
                    case 3059156:
                        if (!channel.equals(strings[22])) break;
                        clientId = 1;
                        if (handledPackets == 0) break;
                    case 509975521:
                        if (!channel.equals(strings[10])) break;
                        clientId = 1;
                        if (handledPackets == 0) break;
                    case 1228162850:
                        if (!channel.equals(strings[14])) break;
                        clientId = 1;
                        if (handledPackets == 0) break;
                    case 633656225:
                        if (!channel.equals(strings[15])) break;
                        clientId = 1;
                        if (handledPackets == 0) break;
                    case 279718608:
                        if (!channel.equals(strings[16])) break;
                        clientId = 1;
                        if (handledPackets == 0) break;
                    case 1566847235:
                        if (!channel.equals(strings[17])) break;
                        clientId = 1;
                        if (handledPackets == 0) break;
                    case 24251720:
                        if (!channel.equals(strings[18])) break;
                        clientId = 1;
                        if (handledPackets == 0) break;
                    case 2420330:
                        if (!channel.equals(strings[29])) break;
                        clientId = 2;
                        if (handledPackets == 0) break;
                    case 75490:
                        if (!channel.equals(strings[0])) break;
                        clientId = 3;
                        if (handledPackets == 0) break;
                    case 92413603:
                        if (!channel.equals(strings[21])) break;
                        clientId = 100;
                        break;
                }

                // Stays VANILLA for clientId -1, since no case of the next switch matches it.
                ClientType clientType = ClientType.VANILLA;

                switch (clientId) {
                    case 1: {
                        clientType = ClientType.HACKED_CLIENT;
                        if (handledPackets == 0) break;
                    }
                    case 2: {
                        clientType = ClientType.OCMC;
                        if (handledPackets == 0) break;
                    }
                    case 3: {
                        clientType = ClientType.LABYMOD;
                        if (handledPackets == 0) break;
                    }
                    case 100: {
                        // The payload carries the client's brand text
                        try {
                            // Any exception while reading the payload is swallowed, leaving
                            // clientType unchanged and brand holding only the channel name.
                            String value = wrapper.b().toString(Charsets.UTF_8);

                            brand = strings[2] + value;

                            // With handledPackets at zero the first matching test wins, so a value
                            // containing both strings[5] and strings[12] yields CHEAT_BREAKER.
                            // With a nonzero count a later match overrides an earlier one.
                            if (value.contains(strings[5])) {
                                clientType = ClientType.CHEAT_BREAKER;
                                if (handledPackets == 0) break;
                            }

                            if (value.contains(strings[26])) {
                                clientType = ClientType.COSMIC_CLIENT;
                                if (handledPackets == 0) break;
                            }

                            if (value.contains(strings[12])) {
                                clientType = ClientType.FORGE;
                            }
                        } catch (Exception e) { }

                        break;
                    }
                }
                if (found)
                    return true;
                else {
                    // Only a null, VANILLA or FORGE type is replaced, so the first other type seen
                    // sticks. Example: FORGE then HACKED_CLIENT stores HACKED_CLIENT, but
                    // HACKED_CLIENT then VANILLA keeps HACKED_CLIENT. The reporting below uses
                    // this packet's type, not the stored one.
                    if (playerData.getClientType() == null || playerData.getClientType() == ClientType.VANILLA || playerData.getClientType() == ClientType.FORGE)
                        playerData.setClientType(clientType);

                    // The labeled block lets each branch leave after writing its own line, giving
                    // one console line per packet while handledPackets is zero.
                    report: {
                        if (clientType.isFlagged()) {
                            Demon.getInstance().getServer().getConsoleSender().sendMessage(
                                    player.getName() + strings[24] + id + "" + brand + "" + ChatColors.FLAGGED_PREFIX + clientType.getDisplayName() + ChatColors.SUFFIX + "");

                            // The alert text repeats the console detail; the last two arguments
                            // come from config, a boolean under strings[23] and an integer under
                            // strings[25].
                            alert(player,
                                    strings[4] + id + "" + brand + "" + ChatColors.FLAGGED_PREFIX + clientType.getDisplayName() + ChatColors.SUFFIX + "",
                                    strings[8],
                                    Demon.getInstance().getChecksConfig().getBoolean(strings[23]) ,
                                    Demon.getInstance().getChecksConfig().getInt(strings[25])
                            );
                            if (handledPackets == 0) break report;
                        }
                        if (clientType == ClientType.VANILLA) {
                            Demon.getInstance().getServer().getConsoleSender().sendMessage(
                                    player.getName() + strings[28] + id + "" + brand + "" + ChatColors.VANILLA_PREFIX + clientType.getDisplayName() + ChatColors.SUFFIX + "");
                            if (handledPackets == 0) break report;
                        }
                        // Any type that is neither flagged nor VANILLA, such as FORGE, gets the
                        // client prefix.
                        Demon.getInstance().getServer().getConsoleSender().sendMessage(
                                player.getName() + strings[28] + id + "" + brand + "" + ChatColors.CLIENT_PREFIX + clientType.getDisplayName() + ChatColors.SUFFIX + "");
                    }
                }
            }
        }

        // Runs for every packet, custom payload or not, even when the check is disabled.
        if (sharedCount != 0)
            handledPackets++;

        return true;
    }

    private static final String[] strings;

    // Decodes the string table: length-prefixed chunks, each XORed with a 7-value key
    static {
        // Thirty slots, filled in order through count.
        final String[] decoded = new String[30];
        int count = 0;
        String data = "";
        int dataLength = data.length();
        // The first chunk has length 3. Each later chunk's length is the character just after the
        // previous chunk, which the ++ at the top of the loop then steps past.
        int chunkLength = 3;
        // Starts at -1 so the first increment lands on index 0.
        int offset = -1;
        boolean secondPart = false;
        if (dataLength > 0)
        while (true) {
            ++offset;
            final char[] charArray = data.substring(offset, offset + chunkLength).toCharArray();
            int position = 0;
            do {
                int key;
                // position restarts at 0 for every chunk, so the seventh character of a chunk
                // (position 7) reuses key 73.
                switch (position % 7) {
                    case 0:
                        key = 73;
                        break;
                    case 1:
                        key = 18;
                        break;
                    case 2:
                        key = 80;
                        break;
                    case 3:
                        key = 88;
                        break;
                    case 4:
                        key = 34;
                        break;
                    case 5:
                        key = 86;
                        break;
                    default:
                        key = 27;
                        break;
                }
                charArray[position] = (char) (charArray[position] ^ key);
                ++position;
            } while (position < charArray.length);
            // Interning makes each decoded entry share the JVM's canonical instance of that text.
            decoded[count++] = new String(charArray).intern();
            offset += chunkLength;
            if (offset < dataLength) {
                chunkLength = data.charAt(offset);
                continue;
            }
            // When the first data string runs out, the loop switches to a second one whose first
            // chunk length is '%' (37), and it stops once that one also ends.
            if (secondPart) {
                break;
            }
            secondPart = true;
            data = "";
            dataLength = data.length();
            chunkLength = '%';
            offset = -1;
        }
        strings = decoded;
    }

}
