package nl.raldarel.bics2.common.access.reference;

/**
 * State of the automatic referencedata update.
 */
public enum ERdsUpdateState {
    /** Indicating no update is in progress. */
    IDLE,
    /** Indicating communication for update is establishing. */
    CHECK_COMM,
    /** Indicating data files are downloading from RDS. */
    DOWNLOADING,
    /** Indicate communication has failed. */
    COMM_FAILED,
    /** Communication succeeded, now processing data. */
    PROCESSING
}
