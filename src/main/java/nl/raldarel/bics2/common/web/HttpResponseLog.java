/*
 * Immutable carrier for the content type and body of a response as captured for traffic logging;
 * both are stored as given and may be null.
 */
package nl.raldarel.bics2.common.web;

/**
 * The response for traffic logging
 *
 */
public final class HttpResponseLog
{
    private final String contentType;
    private final String body;

    /**
     * Constructor
     *
     * @param contentType
     * @param body
     */
    public HttpResponseLog(final String contentType, final String body)
    {
        this.contentType = contentType;
        this.body = body;
    }

    /**
     * @return the content type
     */
    public String getContentType()
    {
        return contentType;
    }

    /**
     * @return the body
     */
    public String getBody()
    {
        return body;
    }
}
