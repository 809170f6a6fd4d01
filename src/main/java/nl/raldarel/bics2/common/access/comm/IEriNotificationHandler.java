package nl.raldarel.bics2.common.access.comm;

/**
 * Handler to notify the application about message updates.
 *
 */
public interface IEriNotificationHandler {

    /**
     * A message is sent properly (success = true) or sent with issues (success = false)
     * 
     * @param id
     *            the id of the message
     * @param isSuccess
     *            true if successfully sent
     * 
     */
    public void messageSent(final String id, final boolean isSuccess);

    /**
     * A message is not sent because an error was encountered.
     * 
     * @param id
     *            the id of the message
     * @param errorMessage
     *            the error that caused the message to fail
     * @param exception
     *            the stack trace of the exception that caused the message to fail
     * 
     */
    public void messageFailed(final String id, final ECLError errorMessage, final String exception);

    /**
     * A response to a sent message was received.
     *
     * @param eriResponse
     *            the received response
     * @return the result of handling the response
     */
    public boolean responseReceived(final EriResponse eriResponse);

}
