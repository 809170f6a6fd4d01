/*
 * Each reason carries a fixed integer code: zero for a calculated result, and one to three for the
 * other reasons.
 */
package nl.raldarel.bics2.common.access.conecalc;

/**
 * Why a cone calculation came to its result.
 */
public enum ECCResultReason {
    CALCULATED(0),
    NO_DANGEROUS_GOODS(1),
    UNKNOWN_HULL_TYPE(2),
    UNKNOWN_DANGEROUS_GOOD(3);

    private final int reasonCode;

    ECCResultReason(final int reasonCode) {
        this.reasonCode = reasonCode;
    }

    public int getReasonCode() {
        return reasonCode;
    }
}
