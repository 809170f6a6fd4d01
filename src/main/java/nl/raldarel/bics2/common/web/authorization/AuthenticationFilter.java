/*
 * Servlet filter that lets a request through only when its session id maps to known credentials,
 * unless its path is on the configured exclude list. For a protected path it asks the
 * ILoginSessionService for the session id and resolves it through the ICredentialLookup. It then
 * either answers 403 or puts the credentials in AuthorizationThreadLocal for the rest of the
 * chain. The thread-local is cleared after the chain returns, so credentials set here do not
 * outlive the request on a pooled thread.
 */
package nl.raldarel.bics2.common.web.authorization;

import java.io.IOException;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import nl.raldarel.bics2.common.web.IUserCredentials;
import nl.technolution.core.Log;

import org.slf4j.Logger;

public final class AuthenticationFilter implements Filter {

    private static final Logger LOG = Log.getLogger();

    private final ILoginSessionService sessionService;

    private final ICredentialLookup credentialsLookup;

    /**
     * Paths exempt from authentication, as given by the configuration; null means every request
     * must authenticate.
     */
    private final Set<String> authExcludes;

    public AuthenticationFilter(
            final ILoginSessionService sessionService,
            final ICredentialLookup credentialsLookup,
            final AuthenticationFilterConfig configuration) {
        super();
        this.sessionService = Objects.requireNonNull(sessionService);
        this.credentialsLookup = Objects.requireNonNull(credentialsLookup);
        // The configuration itself must not be null, since its getter is called here; only the
        // exclude set may be null.
        this.authExcludes = configuration.getExcludePaths();
    }

    @Override
    public void init(final FilterConfig filterConfig) throws ServletException {
        // no op
    }

    @Override
    public void doFilter(
            final ServletRequest request,
            final ServletResponse response,
            final FilterChain chain) throws IOException, ServletException {
        final HttpServletRequest httpRequest = (HttpServletRequest)request;
        final HttpServletResponse httpResponse = (HttpServletResponse)response;
        if (!isExcluded(httpRequest)) {
            final String requestURI = httpRequest.getRequestURI();
            LOG.debug("Request received for authentication: {}", requestURI);
            final Optional<String> maybeSessionId = sessionService.getSessionId(httpRequest);

            // A request without a session id is refused with 403 and the chain is not called;
            // nothing was set, so no cleanup is needed.
            if (maybeSessionId.isEmpty()) {
                LOG.warn("No session found for request: {}", requestURI);
                httpResponse.sendError(HttpServletResponse.SC_FORBIDDEN);
                return;
            } else {
                final String requestToken = maybeSessionId.get();
                LOG.debug("Check session token for request: {}", requestURI);
                final IUserCredentials context = credentialsLookup.findCredentialsByToken(requestToken);
                // A token the lookup does not know gets the same 403 as a missing id, so the
                // response does not tell the two cases apart.
                if (context == null) {
                    // request not authenticated
                    LOG.warn("No context found for token of request: {} is not authenticated", requestURI);
                    httpResponse.sendError(HttpServletResponse.SC_FORBIDDEN);
                    return;
                } else {
                    LOG.debug("Request: {} is authenticated", requestURI);
                    // set throws IllegalStateException if credentials are already on this thread,
                    // so nothing earlier in the same request may have left them there.
                    AuthorizationThreadLocal.set(context);
                }
            }
        }
        try {
            chain.doFilter(request, response);
        } finally {
            AuthorizationThreadLocal.unset();
        }
    }

    /**
     * Test and see if the request path is excluded for authentication. If the decoded path inside the context starts with
     * any configured path, followed by its end or a slash, then it is excluded.
     * 
     * @param request Current request
     * @return true if the request path to this filter is contained
     */
    private boolean isExcluded(final HttpServletRequest request) {
        if (authExcludes != null) {
            // Servlet path plus path info, with a missing path info taken as empty, e.g. /api and
            // /users/1 give /api/users/1.
            final String path = request.getServletPath() + Objects.toString(request.getPathInfo(), "");
            for (final String pattern : authExcludes) {
                // Both sides get a trailing slash so only whole segments match: pattern /login
                // excludes /login and /login/reset (tested as /login/ and /login/reset/) but not
                // /loginx, tested as /loginx/.
                if ((path + "/").startsWith(pattern.endsWith("/") ? pattern : pattern + "/")) {
                    LOG.debug("Found excluded path: {} , ignore for authentication", path);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void destroy() {
        // nop;    
    }
}
