package nl.raldarel.bics2.common.entity;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;

import java.io.Serializable;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Embeddable;

import nl.raldarel.bics2.common.EAMError;
import nl.raldarel.bics2.common.access.comm.ECLError;
import nl.raldarel.bics2.common.access.reference.ERdsError;
import nl.raldarel.bics2.common.type.IErrorMessage;
import nl.raldarel.bics2.common.util.Strings;
import nl.technolution.core.UnsafeCast;

/**
 * Wrapper class to store the enum-based error messages as a field in the database and retrieve them as enum values with
 * deserialize (tries to be and has to remain) forward compatible in case new enum values are added.
 *
 * Because of the forward compatibility and enums support we can <em>not</em> use the default String or Enum JPA types.
 */
@Embeddable
public final class DBErrorMessage implements Serializable {

    /**
     * Mapper to map the serialized class names to the actual types to allow for the forward compatibility. If the
     * mapping for a serialized domain is removed, the program will be <strong>forward incompatible</strong> with
     * stored values of that domain.
     */
    private static final Map<String, Class<?>> TYPE_MAPPER;
    
    static {
        // Keys are simple class names. Two mapped enums with the same simple name would make
        // build() throw, and this class would then fail to load.
        ImmutableMap.Builder<String, Class<?>> builder = //
                new ImmutableMap.Builder<>();
        // Removing one of these entries makes stored values of that domain unreadable.
        put(builder, EAMError.class);
        put(builder, ECLError.class);
        put(builder, ERdsError.class);
        TYPE_MAPPER = builder.build();
    }

    /**
     * Stores the full string representation of the error message including domain. Shape is {@code [SIMPLE_CLASS_NAME]:[NAME]}.
     * If no internal error message is available this value should be null.
     */
    @Column(nullable = true)
    private String internalErrorCode;

    @SuppressWarnings("unused")
    private DBErrorMessage() {
        // for JPA
    }

    /**
     * Constructs a {@code DBErrorMessage} for an error message enum value.
     * @param errorMessage any enum value implementing the {@link IErrorMessage} interface.
     * @throws IllegalArgumentException in case the domain of the message has not been mapped to a reverse-compatible class in the
     * {@link #TYPE_MAPPER} OR in case the passed parameter is not an enum.
     */
    public <T extends Enum<T> & IErrorMessage> DBErrorMessage(IErrorMessage errorMessage) {
        // The cast below is unchecked and erased, so this is the only runtime check that the value
        // is an enum. A constant with its own body has an anonymous class for which isEnum() is
        // false, so it is rejected. A null argument throws NullPointerException.
        Preconditions.checkArgument(errorMessage.getClass().isEnum(), "Error message is not en enum.");
        @SuppressWarnings("unchecked")
        T enumDecl = (T) errorMessage;
        setErrorMessage(enumDecl);
    }

    /**
     * Sets the error message in {@link #internalErrorCode} to the proper format.
     *
     * @param errorMessage the enum value to store
     * @throws IllegalArgumentException in case the enum class of the message is not in {@link #TYPE_MAPPER}
     */
    private <T extends Enum<T> & IErrorMessage> void setErrorMessage(T errorMessage) {
        // getDeclaringClass() gives the enum type even for constants with their own body.
        String simpleName = errorMessage.getDeclaringClass().getSimpleName();
        Preconditions.checkArgument(TYPE_MAPPER.containsKey(simpleName));
        // For example, constant X of EAMError is stored as "EAMError:X".
        internalErrorCode = simpleName + ":" + errorMessage.name();
    }

    /**
     * Retrieves the enum class corresponding to the actual error message or {@code null} if no error message was
     * available ({@link #internalErrorCode} was {@code null} or blank). The returned type is an enum and carries the information about the
     * exception and it's exception translation values.
     *
     * @return enum value representing the exception that occurred with an exception translation. Null if no error message was
     * available.
     * @throws IllegalArgumentException in case a mapping between the serialized value and an actual enum value were not available.
     */
    @SuppressWarnings("unchecked")
    public <T extends Enum<T> & IErrorMessage> IErrorMessage getErrorMessage() {
        // A null or blank column means no error was recorded.
        if( Strings.isNullOrBlank(internalErrorCode) ) {
            return null;
        }

        // Split into domain and name
        String[] domainAndName = internalErrorCode.split(":", 2);
        // Look up the appropriate class (forward compatibility)
        Class<?> clazz = TYPE_MAPPER.get(domainAndName[0]);
        // A domain with no entry in TYPE_MAPPER fails here with NullPointerException.
        Preconditions.checkNotNull(clazz);
        // Safe type assignment (isEnum is invoked in the constructor).
        Class<T> enumClazz = (Class<T>) UnsafeCast.cast(clazz);
        // Throws IllegalArgumentException if the stored name is no longer a constant of that enum.
        return Enum.valueOf(enumClazz, domainAndName[1]);
    }

    /**
     * Calls {@link ImmutableMap.Builder#put(Object, Object)} with the simple name as key and the class as value. Used for
     * populating the TYPE_MAPPER.
     * @param builder the builder used in the static initializer.
     * @param clazz the class to put with it's simple name as key.
     */
    private static void put(ImmutableMap.Builder<String, Class<?>> builder, Class<?> clazz) {
        // Renaming a mapped enum class changes its key and breaks values stored under the old
        // name.
        builder.put(clazz.getSimpleName(), clazz);
    }
}
