package nl.raldarel.bics2.common.access.comm;

import java.util.EventListener;

/**
 * Both callbacks get the raw response text and the read failure as a String, not as a Throwable.
 */
public interface IEriMessageEventListener extends EventListener {
    /**
     * The received response was not valid.
     *
     * @param message the received response
     * @param exception the exception upon reading
     */
    public void invalidResponseReceived(String message, String exception);

    /**
     * The received response does not refer to an existing message.
     *
     * @param message the received response
     * @param exception the exception upon reading
     */
    public void responseReceivedForUnknownMessage(String message, String exception);
}
