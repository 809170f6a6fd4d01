package nl.raldarel.bics2.common.access.applic;

/**
 * Returned by ILoggerService. info and warn take String.format patterns with positional tokens.
 * error takes one message and a cause, with no varargs.
 */
public interface ILogService {

    /**
     * Logregel informatief niveau.
     * 
     * @param formatString
     *            log format {@link String#format(String, Object...)} met tokens %1$s etc.
     * @param args
     *            de argumenten voor bovenstaande tokens
     */
    void info(String formatString, Object... args);

    /**
     * Logregel waarschuwingsniveau.
     * 
     * @param formatString
     *            log format {@link String#format(String, Object...)} met tokens %1$s etc.
     * @param args
     *            de argumenten voor bovenstaande tokens
     */
    void warn(String formatString, Object... args);

    /**
     * Logregel foutniveau.
     * 
     * @param formatArg
     *            de logregel
     * @param cause
     *            de oorzaak van de fout
     */
    void error(String formatArg, Throwable cause);

}
