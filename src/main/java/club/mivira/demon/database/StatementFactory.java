/*
 * Hands out prepared statements from one shared JDBC connection that the caller sets.
 */
package club.mivira.demon.database;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class StatementFactory {

    private static Connection connection;

    public static void setConnection(Connection connection) {
        StatementFactory.connection = connection;
    }

    public static PreparedStatement prepare(String sql) throws SQLException {
        // setConnection must run first; otherwise connection is null here.
        return connection.prepareStatement(sql);
    }
}
