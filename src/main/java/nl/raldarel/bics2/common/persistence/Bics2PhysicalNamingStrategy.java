/*
 * Hibernate calls the two overrides to turn logical names into physical table and column names,
 * keeping the quoting of the input. The static helpers let other code compute the same names.
 */
package nl.raldarel.bics2.common.persistence;

import org.hibernate.boot.model.naming.Identifier;
import org.hibernate.boot.model.naming.PhysicalNamingStrategyStandardImpl;
import org.hibernate.engine.jdbc.env.spi.JdbcEnvironment;

/**
 * Stores table and column names in lower snake_case: "reportingPoint" becomes "reporting_point".
 * Names already in snake_case stay as they are.
 */
public final class Bics2PhysicalNamingStrategy extends PhysicalNamingStrategyStandardImpl {

    private static final long serialVersionUID = 1L;

    @Override
    public Identifier toPhysicalTableName(final Identifier name, final JdbcEnvironment context) {
        return Identifier.toIdentifier(toTableName(name.getText()), name.isQuoted());
    }

    @Override
    public Identifier toPhysicalColumnName(final Identifier name, final JdbcEnvironment context) {
        return Identifier.toIdentifier(toColumnName(name.getText()), name.isQuoted());
    }

    /**
     * @param attribute name of attribute or column
     * @return column name
     */
    public static String toColumnName(final String attribute) {
        return toSnakeCase(attribute);
    }

    /**
     * @param simpleClassName simple name of entity class
     * @return table name
     */
    public static String toTableName(final String simpleClassName) {
        return toSnakeCase(simpleClassName);
    }

    private static String toSnakeCase(final String name) {
        // First splits a lowercase letter or digit from a following capital, then splits an
        // acronym from a capitalized word. For example, "HTTPServer" becomes "HTTP_Server" and
        // then "http_server", and "address2Line" becomes "address2_line".
        return name.replaceAll("([a-z0-9])([A-Z])", "$1_$2").replaceAll("([A-Z])([A-Z][a-z])", "$1_$2").toLowerCase();
    }
}
