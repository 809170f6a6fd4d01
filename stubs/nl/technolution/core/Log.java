// Stand-in for the outside library nl.technolution, which cannot be had: written from its callers.
package nl.technolution.core;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Gives the logger of the calling class.
 */
public final class Log {

    private Log() {
    }

    /**
     * @return the slf4j logger named after the class that calls this method
     */
    public static Logger getLogger() {
        return LoggerFactory.getLogger(StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).getCallerClass());
    }
}
