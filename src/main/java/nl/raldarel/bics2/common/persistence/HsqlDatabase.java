package nl.raldarel.bics2.common.persistence;

import com.google.common.base.Preconditions;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import nl.technolution.core.Log;

import org.slf4j.Logger;

/**
 * Class to create and manage a HSQL database instance.
 * 
 */
public final class HsqlDatabase {

    /**
     * Memory database name (only exists during the execution of the application).
     */
    public static final String TEST_DATABASE = "mem:testdb";

    private static final Logger LOG = Log.getLogger();

    private final String database;
    private final String schema;

    private HsqlDatabase(final String database, final String schema) {
        this.database = database;
        this.schema = schema;
    }

    /**
     * Description of the memory database to be used (with the use of HSQL syntax).
     * 
     * @param database
     *            the database to be used
     * @param schema
     *            the schema to be used
     * @return the new memory database
     */
    public static HsqlDatabase newMemoryDatabase(final String database, final String schema) {
        // The prefix selects HSQL's in-memory protocol; the URL becomes e.g.
        // "jdbc:hsqldb:mem:testdb".
        Preconditions.checkArgument(database.startsWith("mem:"), "missing memory indication");
        return new HsqlDatabase(database, schema);
    }

    /**
     * Description of the persistent database to be used (with the use of HSQL syntax).
     * 
     * @param database
     *            the database to be used
     * @param schema
     *            the schema to be used
     * @return the new persistent database
     */
    public static HsqlDatabase newPersistentDatabase(final String database, final String schema) {
        // The prefix selects HSQL's file-based protocol.
        Preconditions.checkArgument(database.startsWith("file:"), "missing file indication");
        return new HsqlDatabase(database, schema);
    }

    /**
     * Provide the connection url.
     * 
     * @return the connection url to the database
     */
    public String getConnectionUrl() {
        return "jdbc:hsqldb:" + database;
    }

    /**
     * Initialize the database state.
     * 
     * @throws SQLException
     *             when SQL management commands fail.
     * @throws ClassNotFoundException
     *             when the driver is not found
     */
    public void start() throws SQLException, ClassNotFoundException {
        // Loading the class registers the HSQL driver with DriverManager before the first
        // connection.
        Class.forName("org.hsqldb.jdbc.JDBCDriver");
        // Transaction mode is set before the schema is created. CREATE SCHEMA fails if the schema
        // already exists, so a second start() on the same database throws.
        executeStatement("SET DATABASE TRANSACTION CONTROL MVCC");
        executeStatement("CREATE SCHEMA " + schema);
    }

    /**
     * Shutdown the database and remove connections. Errors executing SHUTDOWN are logged.
     */
    public void shutdown() {
        try {
            // Failures are only logged, so shutdown never throws and can run in cleanup code.
            executeStatement("SHUTDOWN");
        } catch (final SQLException e) {
            LOG.error("Error executing SHUTDOWN on " + database, e);
        }
    }

    private void executeStatement(final String statement) throws SQLException {
        // Each statement opens and closes its own connection.
        try (Connection conn = DriverManager.getConnection(getConnectionUrl(), "sa", "");
                Statement st = conn.createStatement()) {
            st.execute(statement);
        }
    }

}
