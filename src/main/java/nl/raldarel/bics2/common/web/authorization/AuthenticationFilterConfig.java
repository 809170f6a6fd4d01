/*
 * Immutable holder of the authentication filter's settings: the paths excluded from authentication
 * and a session timeout in seconds. The exclude set is kept by reference, not copied, so later
 * changes the caller makes to it are seen by any filter built from this object; it may be null.
 */
package nl.raldarel.bics2.common.web.authorization;

import java.util.Set;

/**
 * Configuration attributes for the authentication filter
 */
public final class AuthenticationFilterConfig {

    private final Set<String> excludePaths;

    private final int sessionTimeoutSec;

    /**
     * @param excludePaths set of paths inside the context (e.g. '/login') whose requests, and those below them, are excluded from authentication.
     * @param sessionTimeout the session timeout in seconds.
     */
    public AuthenticationFilterConfig(final Set<String> excludePaths, final int sessionTimeout) {
        this.excludePaths = excludePaths;
        this.sessionTimeoutSec = sessionTimeout;
    }

    /**
     * @return set of paths inside the context (e.g. '/login') whose requests, and those below them, are excluded from authentication.
     */
    public Set<String> getExcludePaths() {
        return excludePaths;
    }

    /**
     * @return the session timeout in seconds.
     */
    public int getSessionTimeoutSec() {
        return sessionTimeoutSec;
    }
}
