/*
 * Hibernate UserType that stores an enum constant as its raw string in a VARCHAR column. The
 * constructor asks every constant of the enum for getRawValue() and builds a bidirectional map
 * from raw string to constant; reads look up raw to constant and writes look up constant to raw
 * through the inverse view. Values are treated as immutable, so the copy, cache and merge methods
 * hand back the value they are given.
 */
package nl.raldarel.bics2.common.persistence;

import com.google.common.collect.ImmutableBiMap;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import nl.technolution.core.Log;

import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.hibernate.usertype.UserType;
import org.slf4j.Logger;

/**
 * User defined type for mapping an enum to its string equivalent.
 * 
 * @param <T>
 *            the type of the enum to use.
 * 
 */
public final class RawEnumType<T extends Enum<? extends IRawEnumType>> implements UserType {

    private static final int SQLTYPE = java.sql.Types.VARCHAR;

    private static final Logger LOG = Log.getLogger();

    private final Class<T> enumClass;

    /**
     * Raw string to constant; ImmutableBiMap refuses duplicate keys or values, so two constants
     * sharing a raw value make the constructor throw.
     */
    private final ImmutableBiMap<String, T> valuesMap;

    /**
     * Constructor for mapping the {@link #enumClass}.
     * 
     * @param enumClass
     *            the enumClass to map from and to a string
     */
    public RawEnumType(final Class<T> enumClass) {
        this.enumClass = enumClass;
        final ImmutableBiMap.Builder<String, T> builder = new ImmutableBiMap.Builder<>();
        for (final T e : enumClass.getEnumConstants()) {
            // The cast relies on the bound T extends Enum of an IRawEnumType subtype.
            final String rawValue = ((IRawEnumType) e).getRawValue();
            builder.put(rawValue, e);
        }
        valuesMap = builder.build();
    }

    @Override
    public int[] sqlTypes() {
        return new int[] { SQLTYPE };
    }

    @Override
    public Class<?> returnedClass() {
        return enumClass;
    }

    /**
     * Enum constants are single instances, so identity comparison matches value equality here.
     */
    @Override
    public boolean equals(final Object x, final Object y) {
        // Two objects are equal if they have the same reference:
        return x == y;
    }

    @Override
    public int hashCode(final Object x) {
        return x == null ? 0 : x.hashCode();
    }

    @Override
    public Object nullSafeGet(final ResultSet rs, final String[] names, SharedSessionContractImplementor session, final Object owner) throws SQLException {

        // Get raw result from resultset:
        final String value = rs.getString(names[0]);
        final Object result;

        // wasNull must be checked after getString, as JDBC reports nullness only for the last
        // column read.
        if (rs.wasNull()) {

            if (LOG.isTraceEnabled()) {
                LOG.trace("Returning null as column {}", names[0]);
            }
            result = null;

        } else {

            // A raw value with no matching constant makes getEnum return null, so such a row reads
            // as null without an error.
            final T enumValue = getEnum(value);
            if (LOG.isTraceEnabled()) {
                LOG.trace("Returning '{}' as column {}", enumValue, names[0]);
            }

            result = enumValue;
        }

        return result;
    }

    private T getEnum(final String rawValue) {
        return valuesMap.get(rawValue);
    }

    private String getValue(final Object value) {
        return valuesMap.inverse().get(value);
    }

    @Override
    public void nullSafeSet(final PreparedStatement st, final Object value, final int index, SharedSessionContractImplementor session) throws SQLException {
        // A value not in the map also yields null from getValue and is therefore bound as SQL NULL
        // rather than failing.
        final String jdbcValue = (value == null) ? null : getValue(value);

        if (jdbcValue == null) {

            if (LOG.isTraceEnabled()) {
                LOG.trace("Binding null to parameter: {}", index);
            }
            st.setNull(index, SQLTYPE);

        } else {

            if (LOG.isTraceEnabled()) {
                LOG.trace("Binding '{}' to parameter: '{}", jdbcValue, index);
            }
            st.setObject(index, jdbcValue, SQLTYPE);
        }
    }

    /**
     * Because isMutable is false, returning the same instance is enough and no copy is needed.
     */
    @Override
    public Object deepCopy(final Object value) {
        return value;
    }

    @Override
    public boolean isMutable() {
        return false;
    }

    @Override
    public Serializable disassemble(final Object value) {
        // Enum constants are Serializable, so the cast holds for values of this type.
        return (Serializable) value;
    }

    @Override
    public Object assemble(final Serializable cached, final Object owner) {
        return cached;
    }

    @Override
    public Object replace(final Object original, final Object target, final Object owner) {
        return original;
    }
}
