/*
 * Checks HsqlDatabase in two ways. Each factory accepts only its own kind of name. A file database
 * started with a schema keeps its tables and rows after shutdown and can be opened again through
 * its connection URL.
 */
package nl.raldarel.bics2.common.persistence;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HsqlDatabaseTest {

    @Test
    void namesOfTheWrongKindAreRejected() {
        // A memory database rejects a "file:" name, and a persistent one rejects a "mem:" name.
        assertThrows(IllegalArgumentException.class, () -> HsqlDatabase.newMemoryDatabase("file:x", "s"));
        assertThrows(IllegalArgumentException.class, () -> HsqlDatabase.newPersistentDatabase("mem:x", "s"));
    }

    @Test
    void fileDatabaseKeepsItsSchemaAndDataAcrossShutdown(@TempDir Path dir) throws Exception {
        HsqlDatabase database = HsqlDatabase.newPersistentDatabase("file:" + dir.resolve("db"), "ships");
        database.start();
        try (Connection connection = DriverManager.getConnection(database.getConnectionUrl(), "sa", "")) {
            // The ships schema is not created in this test, so this statement relies on start
            // having made it.
            connection.createStatement().execute("CREATE TABLE ships.hull (name VARCHAR(20))");
            connection.createStatement().execute("INSERT INTO ships.hull VALUES ('Aurora')");
        }
        database.shutdown();
        // After shutdown, start on the same object is expected to throw SQLException. The data is
        // then reached by connecting to the URL directly.
        assertThrows(java.sql.SQLException.class, database::start);

        try (Connection connection = DriverManager.getConnection(database.getConnectionUrl(), "sa", "");
                ResultSet rs = connection.createStatement().executeQuery("SELECT name FROM ships.hull")) {
            assertTrue(rs.next());
            assertEquals("Aurora", rs.getString(1));
        }
        database.shutdown();
    }
}
