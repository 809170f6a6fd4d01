/*
 * Servlet filter that copies each request body so it can be written to the traffic logger and
 * still be read by the rest of the chain. When outgoing logging is on, it also captures the
 * response body. The user name in the request log comes from AuthorizationThreadLocal as it stands
 * when this filter runs, so it is only filled when credentials were set before this point in the
 * chain.
 */
package nl.raldarel.bics2.common.web.authorization;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import nl.raldarel.bics2.common.web.HttpRequestLog;
import nl.raldarel.bics2.common.web.HttpResponseLog;
import nl.raldarel.bics2.common.web.IHttpTrafficLogger;
import nl.raldarel.bics2.common.web.IUserCredentials;
import nl.raldarel.bics2.common.web.logging.LoggingHttpServletRequestWrapper;
import nl.raldarel.bics2.common.web.logging.LoggingHttpServletResponseWrapper;

/**
 * Filter to wrap incoming requests as {@link LoggingHttpServletRequestWrapper} and pass them to the next filter with the
 * wrapped objects in place of the originals.
 */
public final class LoggingFilter implements Filter {

    /**
     * May be null, in which case nothing is logged but requests are still wrapped.
     */
    private final IHttpTrafficLogger logger;

    public LoggingFilter(final IHttpTrafficLogger requestLogger) {
        this.logger = requestLogger;
    }

    @Override
    public void init(final FilterConfig filterConfig) throws ServletException {
        // nop;
    }

    @Override
    public void doFilter(
            final ServletRequest request,
            final ServletResponse response,
            final FilterChain chain) throws IOException, ServletException {
        final HttpServletRequest httpRequest = (HttpServletRequest)request;
        final HttpServletResponse httpResponse = (HttpServletResponse)response;

        final String remoteAddress = request.getRemoteAddr();
        final String uri = httpRequest.getRequestURI();
        String userName = "unknown user";

        IUserCredentials creds = AuthorizationThreadLocal.get();
        if (creds != null) {
            userName = creds.getLoginName();
        }

        // The body is read in full here for every request, logged or not, so later filters and
        // servlets must read it from this wrapper.
        LoggingHttpServletRequestWrapper wrRequest = new LoggingHttpServletRequestWrapper(httpRequest);
        if (logger != null && logger.isLogged(IHttpTrafficLogger.ELogDirection.IN)) {
            logger.logRequest(new HttpRequestLog(remoteAddress, uri, userName, wrRequest.getBody()));
        }

        // Handle out
        if (logger != null && logger.isLogged(IHttpTrafficLogger.ELogDirection.OUT)) {
            LoggingHttpServletResponseWrapper wrResponse = new LoggingHttpServletResponseWrapper(httpResponse);
            try {
                chain.doFilter(wrRequest, wrResponse);
                // Flushes the wrapper so the captured copy holds the whole body before it is
                // logged.
                wrResponse.flushBuffer();
            } finally {
                byte[] copy = wrResponse.getCopy();
                logger.logResponse(new HttpResponseLog(response.getContentType(), new String(copy, response.getCharacterEncoding())));
            }
        } else {
            chain.doFilter(wrRequest, response);
        }
    }

    @Override
    public void destroy() {
        // nop;
    }
}
