package nl.raldarel.bics2.common.persistence;

/**
 * An enum stored by its raw value through {@link RawEnumType}.
 */
public interface IRawEnumType {

    /**
     * @return the value stored in the database
     */
    String getRawValue();
}
