// Stand-in for the outside library nl.technolution, which cannot be had: written from its callers.
package nl.technolution.core;

/**
 * Unchecked cast in one place, so callers need no warning suppression.
 */
public final class UnsafeCast {

    private UnsafeCast() {
    }

    /**
     * @param <T> the type to cast to
     * @param value the value to cast
     * @return the value as T
     */
    @SuppressWarnings("unchecked")
    public static <T> T cast(final Object value) {
        return (T) value;
    }
}
