/*
 * Test double for a logged-on user. LOGON returns a fresh instance for its one known login name
 * and null for any other. Each instance grants only AR_USE_SERVICES, both as role names and as
 * authorizations. Token logon is never possible, because no token matches and no token date
 * exists.
 */
package nl.raldarel.bics2.common;

import com.google.common.collect.ImmutableSet;

import java.util.Set;

import nl.raldarel.bics2.common.entity.config.EAuthorization;
import nl.raldarel.bics2.common.web.IUserCredentials;
import nl.raldarel.bics2.common.web.IWebLogonService;

import org.joda.time.DateTime;

/** A user with a password and the role AR_USE_SERVICES, as an application's user store gives it. */
public final class TestUser implements IUserCredentials {

    /** A logon service that knows only "alice" with password "secret". */
    public static final IWebLogonService LOGON = new IWebLogonService() {
        @Override
        public IUserCredentials getUserCredentials(String loginName) {
            // Comparing the constant to loginName makes a null login name return null instead of
            // throwing.
            return "alice".equals(loginName) ? new TestUser("alice", "secret") : null;
        }

        @Override
        public ImmutableSet<String> getServiceAccessRoles() {
            return EAuthorization.getRoleNames(EAuthorization.AR_USE_SERVICES);
        }
    };

    private final String name;
    private final String password;

    public TestUser(String name, String password) {
        this.name = name;
        this.password = password;
    }

    @Override
    public String getLoginName() {
        return name;
    }

    @Override
    public boolean isSystemUser() {
        // Always an ordinary user, never a system user.
        return false;
    }

    @Override
    public Set<String> getAuthorizedRoleNames() {
        return EAuthorization.getRoleNames(EAuthorization.AR_USE_SERVICES);
    }

    @Override
    public Set<EAuthorization> getAuthorizations() {
        return Set.of(EAuthorization.AR_USE_SERVICES);
    }

    @Override
    public boolean isUserInRole(EAuthorization authorization) {
        return authorization == EAuthorization.AR_USE_SERVICES;
    }

    @Override
    public boolean isPasswordMatch(String candidate) {
        // A null candidate gives false, since the password stored by the LOGON instance is not
        // null.
        return password.equals(candidate);
    }

    @Override
    public boolean isTokenMatch(String token) {
        return false;
    }

    @Override
    public DateTime getTokenModificationDate() {
        return null;
    }
}
