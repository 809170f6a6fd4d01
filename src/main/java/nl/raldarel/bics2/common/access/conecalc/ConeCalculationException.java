/*
 * Checked exception with only a message, thrown when a cone calculation cannot be made.
 */
package nl.raldarel.bics2.common.access.conecalc;

/**
 * A cone calculation that could not be made.
 */
public final class ConeCalculationException extends Exception {

    private static final long serialVersionUID = 1L;

    public ConeCalculationException(final String message) {
        super(message);
    }
}
