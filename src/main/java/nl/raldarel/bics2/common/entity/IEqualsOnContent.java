package nl.raldarel.bics2.common.entity;

/**
 * Interface to which may be implemented by classes that wish to compare their content without taking note of their
 * primary keys.
 *
 * @param <T> the class to compare.
 */
public interface IEqualsOnContent<T extends BaseEntity> {

    /**
     * Compares the this object with the given other object, similar to the {@link Object#equals(Object)} contract but without
     * taking primary key values into account.
     *
     * @param other object to compare to.
     * @return true iff this object equals the given object without regard to primary keys.
     */
    boolean equalsOnContent(T other);

}
