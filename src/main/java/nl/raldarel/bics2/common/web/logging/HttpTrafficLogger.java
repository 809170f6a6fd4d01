/*
 * Traffic logger that writes request and response summaries to an ILogService under a fixed logger
 * name, limited to the direction it was built with. LoggingFilter and LoggingHandler ask isLogged
 * before copying bodies. logRequest and logResponse check the same rule again, so a direct call
 * for a direction that is switched off writes nothing.
 */
package nl.raldarel.bics2.common.web.logging;

import nl.raldarel.bics2.common.access.applic.ILogService;
import nl.raldarel.bics2.common.web.HttpRequestLog;
import nl.raldarel.bics2.common.web.HttpResponseLog;
import nl.raldarel.bics2.common.web.IHttpTrafficLogger;

public final class HttpTrafficLogger implements IHttpTrafficLogger {

    private final ILogService logService;
    private final String loggerName;
    private final IHttpTrafficLogger.ELogDirection direction;

    public HttpTrafficLogger(final String loggerName, final ILogService logService, final IHttpTrafficLogger.ELogDirection direction) {
        this.loggerName = loggerName;
        this.logService = logService;
        this.direction = direction;
    }

    @Override
    public void logRequest(final HttpRequestLog requestLog) {
        if (shouldLog(ELogDirection.IN)) {
            logService.info("<%1$s> Request: User IP: %2$s User name: %3$s Uri: %4$s Body: %5$s",
                    loggerName,
                    requestLog.getRemoteAddress(),
                    requestLog.getUserName(),
                    requestLog.getUri(),
                    requestLog.getBody());
        }
    }

    @Override
    public void logResponse(final HttpResponseLog responseLog) {
        if (shouldLog(ELogDirection.OUT)) {
            logService.info("<%1$s> Response: %2$s",
                    loggerName,
                    responseLog.getBody());
        }
    }

    /**
     * May the supplied logging option be logged?
     * 
     * @param shouldLogOption the log option which should be checked
     * @return true if this option may be logged, false otherwise.
     */
    private boolean shouldLog(final ELogDirection shouldLogOption) {
        // BOTH passes either direction; otherwise only an exact match passes, e.g. built with IN,
        // shouldLog(IN) is true and shouldLog(OUT) false. A null direction never logs, as neither
        // comparison can match.
        return direction == ELogDirection.BOTH || direction == shouldLogOption;
    }

    @Override
    public boolean isLogged(final ELogDirection logOption) {
        return shouldLog(logOption);
    }
}
