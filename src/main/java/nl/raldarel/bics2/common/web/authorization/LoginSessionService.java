/*
 * Cookie-based session handling: the session id travels in a cookie named SessionId, with a random
 * UUID string as its value.
 */
package nl.raldarel.bics2.common.web.authorization;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.NewCookie;

public final class LoginSessionService implements ILoginSessionService {

    private static final String SESSION_NAME = "SessionId";


    @Override
    public Optional<String> getSessionId(final HttpServletRequest request) {
        // getCookies yields null when the request carries no cookies, which becomes an empty list;
        // the first cookie whose name matches exactly, case included, wins.
        final List<Cookie> cookies = request.getCookies() == null ? Collections.emptyList() : List.of(request.getCookies());
        return cookies.stream()
                .filter(c -> c.getName().equals(SESSION_NAME))
                .findFirst()
                .map(c -> c.getValue());
    }

    @Override
    public NewCookie generateSessionCookie(final String sessionToken, final boolean isPersistentCookie) {
        // Path / and HttpOnly; a persistent cookie expires 999 days from now, otherwise the expiry
        // is null and the browser drops it when its session ends.
        return new NewCookie(SESSION_NAME, sessionToken, "/", null, 2, null, 
                        NewCookie.DEFAULT_MAX_AGE, isPersistentCookie ? Date.from(Instant.now().plus(999, ChronoUnit.DAYS)) : null, 
                                false, true);
    }

    @Override
    public String newSessionToken() {
        return UUID.randomUUID().toString();
    }
}
