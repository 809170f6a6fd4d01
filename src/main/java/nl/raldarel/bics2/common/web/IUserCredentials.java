/*
 * Read-only view of one user's login data, which the logon service hands out by login name and the
 * security code checks passwords, tokens and role names against.
 */
package nl.raldarel.bics2.common.web;

import java.util.Set;

import nl.raldarel.bics2.common.entity.config.EAuthorization;

import org.joda.time.DateTime;

/**
 * Interface to obtain the credentials of a user including passwords
 *
 */
public interface IUserCredentials
{
    String getLoginName();

    boolean isSystemUser();

    Set<String> getAuthorizedRoleNames();

    Set<EAuthorization> getAuthorizations();

    boolean isUserInRole(EAuthorization authorization);

    boolean isPasswordMatch(String password);

    boolean isTokenMatch(String token);

    DateTime getTokenModificationDate();
}
