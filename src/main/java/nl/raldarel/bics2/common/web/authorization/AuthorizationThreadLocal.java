/*
 * Keeps the credentials of the user behind the current request in a per-thread slot, which filters
 * and handlers fill before passing the request on and clear afterwards with unset.
 */
package nl.raldarel.bics2.common.web.authorization;

import com.google.common.annotations.VisibleForTesting;

import nl.raldarel.bics2.common.web.IUserCredentials;

public final class AuthorizationThreadLocal {

    /**
     * Inheritable, so a thread started while credentials are set begins with the same credentials
     * object.
     */
    private static final InheritableThreadLocal<IUserCredentials> USER_THREAD_LOCAL = new InheritableThreadLocal<>();

    private AuthorizationThreadLocal() {
        // Utility class
    }

    /**
     * @param user the user to set as "logged on" for the current thread
     */
    public static void set(final IUserCredentials user) {
        // Refuses to replace credentials already present, naming both login names in the
        // exception; whoever set them must call unset first.
        IUserCredentials oldCred = get();
        if (oldCred != null) {
            final String msg = String.format(
                    "Intercepted credentials overwrite for %s with %s.",
                    oldCred.getLoginName(),
                    user.getLoginName());
            throw new IllegalStateException(msg);
        }
        USER_THREAD_LOCAL.set(user);
    }

    /**
     * Reset method for usage from tests.
     *
     * @param user the user to set as forced logged on to the current thread
     */
    @VisibleForTesting
    static void forciblySet(final IUserCredentials user) {
        USER_THREAD_LOCAL.set(user);
    }

    /**
     * Clears authentication context from thread local.
     */
    public static void unset() {
        USER_THREAD_LOCAL.remove();
    }

    /**
     * @return the context of the current logged on user on this thread.
     */
    public static IUserCredentials get() {
        return USER_THREAD_LOCAL.get();
    }
}
