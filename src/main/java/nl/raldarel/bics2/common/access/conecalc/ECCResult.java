/*
 * Each constant keeps a raw string: the cone count as a digit, or "F" when the calculation failed.
 */
package nl.raldarel.bics2.common.access.conecalc;

/**
 * Outcome of a cone calculation: the signalling it requires, or that it could not be made.
 */
public enum ECCResult {
    NO_CONES("0"),
    CONES_1("1"),
    CONES_2("2"),
    CONES_3("3"),
    FAILED("F");

    private final String rawValue;

    ECCResult(final String rawValue) {
        this.rawValue = rawValue;
    }

    public String getRawValue() {
        return rawValue;
    }
}
