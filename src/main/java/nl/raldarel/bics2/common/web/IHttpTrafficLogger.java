package nl.raldarel.bics2.common.web;

/**
 * Interface to communication traffic logging
 *
 */
public interface IHttpTrafficLogger
{
    /**
     * Passed to isLogged. BOTH is its own constant rather than a combination of IN and OUT.
     */
    enum ELogDirection { IN, OUT, BOTH };

    /**
     * If received answers should be logged.
     *
     * @param direction either IN, OUT or BOTH
     * @return
     */
    boolean isLogged(ELogDirection direction);

    /**
     * Logs the response for received answers
     *
     * @param responseLog
     */
    void logResponse(HttpResponseLog responseLog);

    /**
     * Logs the request for received answers
     *
     * @param requestLog
     */
    void logRequest(HttpRequestLog requestLog);
}
