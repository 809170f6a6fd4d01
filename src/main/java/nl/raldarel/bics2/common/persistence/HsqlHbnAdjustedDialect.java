package nl.raldarel.bics2.common.persistence;

import java.sql.Types;

import org.hibernate.dialect.HSQLDialect;

/**
 * Hibernate dialect for the HSQL database, adjusted for dropping sequences and constraints.
 * 
 */
// Adjustments compared to the Hibernate implementation:
// 1. Sequences are only dropped if they exist.
// 2. Constraints are not dropped.
public final class HsqlHbnAdjustedDialect extends HSQLDialect {

    /**
     * Adjustments for column types.
     */
    public HsqlHbnAdjustedDialect() {
        // Maps CLOB columns to the HSQL "clob" type name.
        registerColumnType(Types.CLOB, "clob");
    }

    @Override
    public String getDropSequenceString(final String sequenceName) {
        // Lets a schema drop proceed when the sequence was never created.
        return "drop sequence if exists " + sequenceName;
    }

    @Override
    public boolean dropConstraints() {
        return false;
    }
}
