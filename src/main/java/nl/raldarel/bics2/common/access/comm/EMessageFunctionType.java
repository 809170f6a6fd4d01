package nl.raldarel.bics2.common.access.comm;

/**
 * Denotes the function of a message.
 */
public enum EMessageFunctionType {

    /** Original message. */
    NEW,

    /** Correction (replacement) of a previous message. */
    MODIFICATION,

    /** Cancellation of a previous message. */
    CANCELLATION,

    /** No more messages will be sent for this voyage. */
    END_OF_VOYAGE,

    /** Temporary suspension of the transaction(s). */
    INTERRUPTION,

    /** Resumption of previously interrupted transaction(s). */
    RESTART,

    ;

}
