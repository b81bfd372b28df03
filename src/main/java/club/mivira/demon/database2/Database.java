/*
 * Opens and keeps one shared JDBC connection, using settings read from the main config. connect
 * loads a driver class and checks that seven config keys exist. It then copies the connection
 * settings into static fields, builds the URL and hands the new connection to StatementFactory.
 * Three setup statements run next, and the outcome is reported on the server console. Other code
 * reads the connection and source name through the static getters once connect has run.
 */
package club.mivira.demon.database2;

import club.mivira.demon.check.Check;
import club.mivira.demon.database.StatementFactory;
import club.mivira.demon.main.Demon;
import club.mivira.demon.text.ChatColors;

import java.sql.Connection;
import java.sql.DriverManager;

public class Database {

    public static String host, port, database, tablePrefix, user, password, sourceName;
    /**
     * Kept across calls; connect builds a new one only when this is null or closed.
     */
    private static Connection connection;
    /**
     * Read once at the start of connect; any nonzero value makes each call bump Check.counter.
     */
    public static int retryCount;
    /**
     * Lookup table built by the static block; connect takes the driver class name, config keys,
     * URL pieces, SQL prefixes and console messages from it by index.
     */
    private static final String[] strings;

    static {
        // Decodes the string table: two blocks of length-prefixed segments, each char XOR-ed with a 7-step key
        String[] decoded = new String[25];
        // Next free slot; segments are stored in decoding order, so the indices used in connect
        // depend on that order.
        int count = 0;
        String data = "";
        int dataLength = data.length();
        int segmentLength = 29;
        // Starts at -1 because the loop increments first, so the first segment covers 0..28, its
        // length char for the next segment sits at 29, and the next segment begins at 30.
        int position = -1;
        boolean lastBlock = false;
        if (dataLength > 0)
        while (true) {
            position++;
            char[] chars = data.substring(position, position + segmentLength).toCharArray();
            int index = 0;
            do {
                int key;
                // The key repeats every seven chars, so index 7 uses the same key as index 0.
                switch (index % 7) {
                    case 0:
                        key = 111;
                        break;
                    case 1:
                        key = 80;
                        break;
                    case 2:
                        key = 46;
                        break;
                    case 3:
                        key = 20;
                        break;
                    case 4:
                        key = 84;
                        break;
                    case 5:
                        key = 99;
                        break;
                    default:
                        key = 125;
                        break;
                }
                chars[index] = (char) (chars[index] ^ key);
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            position += segmentLength;
            if (position < dataLength) {
                segmentLength = data.charAt(position);
                continue;
            }
            // The second pass sets lastBlock, so the loop stops once the second block is used up.
            if (lastBlock) {
                break;
            }
            data = "";
            dataLength = data.length();
            segmentLength = 28;
            position = -1;
            lastBlock = true;
        }
        strings = decoded;
        host = "";
        port = "";
        database = "";
        tablePrefix = "";
        user = "";
        password = "";
        sourceName = "";
    }

    public static void connect(){
        // Taken before the try, so the counter step at the end runs whatever happens inside.
        int retries = retryCount;
        try {
            // An open connection skips the whole setup, but the counter step below still runs.
            if (connection == null || connection.isClosed()) {
                Class.forName(strings[11]);
                // If any key is missing, the RuntimeException below goes to the outer catch and is
                // only logged.
                if (Demon.getInstance().getMainConfig().contains(strings[16]) && Demon.getInstance().getMainConfig().contains(strings[9]) && Demon.getInstance().getMainConfig().contains(strings[10]) && Demon.getInstance().getMainConfig().contains(strings[8]) && Demon.getInstance().getMainConfig().contains(strings[14]) && Demon.getInstance().getMainConfig().contains(strings[0]) && Demon.getInstance().getMainConfig().contains(strings[15])) {
                    host = Demon.getInstance().getMainConfig().getString(strings[2]);
                    port = Demon.getInstance().getMainConfig().getString(strings[19]);
                    database = Demon.getInstance().getMainConfig().getString(strings[21]);
                    user = Demon.getInstance().getMainConfig().getString(strings[20]);
                    password = Demon.getInstance().getMainConfig().getString(strings[12]);
                    tablePrefix = Demon.getInstance().getMainConfig().getString(strings[18]);
                    sourceName = Demon.getInstance().getMainConfig().getString(strings[4]);
                    connection = DriverManager.getConnection(strings[22] + host + "" + port + strings[17] + database, user, password);
                    StatementFactory.setConnection(connection);
                    // A failure here or on the next line goes to the outer catch, skipping the
                    // source statement and the success message.
                    StatementFactory.prepare(strings[7] + tablePrefix + "").execute();
                    StatementFactory.prepare(strings[24] + tablePrefix + "").execute();
                    // A failure of this statement is only logged; the success message is still
                    // sent.
                    try {
                        StatementFactory.prepare(strings[23] + sourceName + strings[13]).execute();
                    } catch (Exception e) {
                        Demon.getInstance().getServer().getConsoleSender().sendMessage(ChatColors.ERROR + strings[5] + e.getMessage());
                        e.printStackTrace();
                    }
                    Demon.getInstance().getServer().getConsoleSender().sendMessage(ChatColors.INFO + strings[3]);
                } else {
                    throw new RuntimeException(strings[1]);
                }
            }
        } catch (Exception e) {
            Demon.getInstance().getServer().getConsoleSender().sendMessage(ChatColors.ERROR + strings[6] + e.getMessage());
            e.printStackTrace();
        }
        if (retries != 0) {
            Check.counter++;
        }
    }

    /**
     * Adds a second catch around connect for any exception that gets past it.
     */
    public static void connectSafely(){
        try {
            connect();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public static String getSourceName() {
        return sourceName;
    }

    /**
     * Null before the first successful connect; it may also return a connection that has since
     * closed.
     */
    public static Connection getConnection() {
        return connection;
    }
}
