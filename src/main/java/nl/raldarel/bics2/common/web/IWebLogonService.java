package nl.raldarel.bics2.common.web;

import com.google.common.collect.ImmutableSet;

/**
 * Interface to define the logon service
 *
 */
public interface IWebLogonService
{
    /**
     * Callers in SecurityHandlerFactory treat a null result as an unknown user and refuse the
     * logon.
     */
    IUserCredentials getUserCredentials(String loginName);

    /**
     * Returns the roles that have at least have enough authorization to access the service
     *
     * @return
     */
    ImmutableSet<String> getServiceAccessRoles();
}
