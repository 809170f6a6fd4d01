package nl.raldarel.bics2.common.web;

import org.joda.time.DateTime;

/**
 * The request for traffic logging
 *
 */
public final class HttpRequestLog
{
    private final String remoteAddress;
    private final String uri;
    private final String userName;
    private final String body;
    /**
     * Timestamp is taken when this object is constructed, not when the logger writes it.
     */
    private final DateTime dateTime = DateTime.now();

    /**
     * Constructor
     *
     * @param remoteAddress
     * @param uri
     * @param userName
     * @param body
     */
    public HttpRequestLog(final String remoteAddress, final String uri, final String userName, final String body)
    {
        // No argument is checked, so null values are kept exactly as given.
        this.remoteAddress = remoteAddress;
        this.uri = uri;
        this.userName = userName;
        this.body = body;
    }

    /**
     * @return the remoteAddress
     */
    public String getRemoteAddress()
    {
        return remoteAddress;
    }

    /**
     * @return the URI
     */
    public String getUri() { return uri; }

    /**
     * @return the userName
     */
    public String getUserName()
    {
        return userName;
    }

    /**
     * @return the body
     */
    public String getBody()
    {
        return body;
    }

    /**
     * @return the dateTime
     */
    public DateTime getDateTime()
    {
        return dateTime;
    }
}
