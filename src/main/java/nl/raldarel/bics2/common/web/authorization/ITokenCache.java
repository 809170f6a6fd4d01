package nl.raldarel.bics2.common.web.authorization;

import java.util.List;

import nl.raldarel.bics2.common.web.IContextProvider;
import nl.raldarel.bics2.common.web.IUserCredentials;

/**
 * Cache the supplied tokens with their credentials.
 * Makes a mapping between all credentials available with a common user.
 */
public interface ITokenCache extends IContextProvider {

    /**
     * Cache and link the supplied token with the given credentials.
     * 
     * @param token the token which is send to the client to authenticate future request with.
     * @param user the user associated with the supplied token / credentials.
     */
    void cacheToken(final String token, final IUserCredentials user);

    /**
     * Remove a cached token.
     * 
     * @param token the token to remove from the cache.
     */
    void removeToken(final String token);

    /**
     * @param requestToken the token to lookup
     * @return the credentials associated with the token.
     */
    IUserCredentials findCredentialsByToken(final String requestToken);

    /**
     * Search all possible tokens created for a user.
     * 
     * @param userName the user name to search the tokens for.
     * @return a list of valid tokens for the supplied user (can be empty !)
     */
    List<String> findTokensByUsername(final String userName);
}
