/*
 * Jetty handler that wraps the next handler to log request and response bodies. It also makes the
 * container-authenticated user's credentials available through AuthorizationThreadLocal while that
 * handler runs. The request body is always copied so it can be logged and still read downstream;
 * the response is captured only when outgoing logging is on. The thread-local is cleared in a
 * finally block, whatever the outcome.
 */
package nl.raldarel.bics2.common.web.logging;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import nl.raldarel.bics2.common.web.HttpRequestLog;
import nl.raldarel.bics2.common.web.HttpResponseLog;
import nl.raldarel.bics2.common.web.IHttpTrafficLogger;
import nl.raldarel.bics2.common.web.IUserCredentials;
import nl.raldarel.bics2.common.web.IWebLogonService;
import nl.raldarel.bics2.common.web.authorization.AuthorizationThreadLocal;

import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.handler.HandlerWrapper;

public final class LoggingHandler extends HandlerWrapper {

    private final IHttpTrafficLogger logger;
    private final IWebLogonService logonService;

    public LoggingHandler(final IWebLogonService logonService, final IHttpTrafficLogger requestLogger) {
        this.logonService = logonService;
        this.logger = requestLogger;
    }

    @Override
    public void handle(final String target, final Request baseRequest, final HttpServletRequest request, final HttpServletResponse response)
            throws IOException, ServletException {
        // With no wrapped handler, or when this handler is not started, the request is left
        // untouched and nothing is logged.
        if ((_handler != null) && isStarted()) {
            try {
                // Handle in
                final LoggingHttpServletRequestWrapper wrRequest = new LoggingHttpServletRequestWrapper(request);
                final String remoteAddress = request.getRemoteAddr();
                final String uri = request.getRequestURI();
                // The name the container authenticated, null for an anonymous request; it is
                // logged as it is.
                final String userName = request.getRemoteUser();

                if (logger != null && logger.isLogged(IHttpTrafficLogger.ELogDirection.IN)) {
                    logger.logRequest(new HttpRequestLog(remoteAddress, uri, userName, wrRequest.getBody()));
                }

                // Set the authentication context
                if (userName != null) {
                    final IUserCredentials credentials = logonService.getUserCredentials(userName);
                    // Throws IllegalStateException if credentials are already set on this thread;
                    // the outer finally still clears the slot.
                    AuthorizationThreadLocal.set(credentials);
                }

                // Handle out
                if (logger != null && logger.isLogged(IHttpTrafficLogger.ELogDirection.OUT)) {
                    final LoggingHttpServletResponseWrapper wrResponse = new LoggingHttpServletResponseWrapper(response);
                    try {
                        _handler.handle(target, baseRequest, wrRequest, wrResponse);
                        // Flushing before the finally makes the captured copy complete; if the
                        // handler throws, the partial copy is still logged.
                        wrResponse.flushBuffer();
                    } finally {
                        final byte[] copy = wrResponse.getCopy();
                        logger.logResponse(new HttpResponseLog(response.getContentType(), new String(copy, response.getCharacterEncoding())));
                    }
                } else {
                    _handler.handle(target, baseRequest, wrRequest, response);
                }
            } finally {
                // Clean authentication context
                AuthorizationThreadLocal.unset();
            }
        }
    }
}
