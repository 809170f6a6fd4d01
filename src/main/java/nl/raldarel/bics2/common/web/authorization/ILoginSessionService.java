/*
 * Contract for reading and issuing login sessions: getSessionId finds the session id in a
 * request's cookies, and newSessionToken creates a fresh token. generateSessionCookie wraps a
 * token in a cookie that is either persistent or lives only for the browser session.
 * AuthenticationFilter calls only getSessionId.
 */
package nl.raldarel.bics2.common.web.authorization;

import java.util.Optional;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.NewCookie;

import nl.raldarel.bics2.common.web.IContextProvider;

public interface ILoginSessionService extends IContextProvider {

    /**
     * Extract session id from given request
     *
     * @param request the request as wrapper
     * @return session id if found from cookies, empty otherwise
     */
    Optional<String> getSessionId(final HttpServletRequest request);

    /**
     * @return a new session token as String.
     */
    String newSessionToken();

    /**
     * Generate session cookie
     *
     * @param sessionToken the session token
     * @param isPersistentCookie whether cookie should be persistent (true) or valid only for the current session (false)
     * @return new session cookie
     */
    NewCookie generateSessionCookie(final String sessionToken, final boolean isPersistentCookie);
}
