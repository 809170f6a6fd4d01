/*
 * A Hibernate Work that reads the URL, user, product and driver from the connection metadata when
 * execute runs, and formats them for a log line.
 */
package nl.raldarel.bics2.common.persistence;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;

import org.hibernate.jdbc.Work;

/**
 * Details of the database connection, read from the connection's metadata.
 */
public final class ConnectionInfo implements Work {

    private String url;
    private String userName;
    private String product;
    private String driver;

    @Override
    public void execute(final Connection connection) throws SQLException {
        final DatabaseMetaData metaData = connection.getMetaData();
        url = metaData.getURL();
        userName = metaData.getUserName();
        product = metaData.getDatabaseProductName() + " " + metaData.getDatabaseProductVersion();
        driver = metaData.getDriverName() + " " + metaData.getDriverVersion();
    }

    @Override
    public String toString() {
        // Before execute has run, every field is null, so the text reads "null at null as null
        // (null)".
        return product + " at " + url + " as " + userName + " (" + driver + ")";
    }
}
