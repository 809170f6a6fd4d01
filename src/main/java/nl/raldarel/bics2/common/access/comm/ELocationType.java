package nl.raldarel.bics2.common.access.comm;

/**
 * Types of locations in a report.
 */
public enum ELocationType {

    /**
     * DEPARTURE is the default location type of a LocalRecipientCondition.
     */
    DEPARTURE, DESTINATION, VIA_POINT,

}
