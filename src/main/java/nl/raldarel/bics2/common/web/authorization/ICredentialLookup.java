package nl.raldarel.bics2.common.web.authorization;

import javax.annotation.CheckForNull;

import nl.raldarel.bics2.common.web.IContextProvider;
import nl.raldarel.bics2.common.web.IUserCredentials;

/**
 * Lookup context of a token send by an request.
 */
@FunctionalInterface
public interface ICredentialLookup extends IContextProvider {

    /**
     * @param requestToken the token to lookup the credentials for
     * @return the context for the supplied request token, or <code>null</code> when the token is not known.
     */
    @CheckForNull
    IUserCredentials findCredentialsByToken(final String requestToken);
}
