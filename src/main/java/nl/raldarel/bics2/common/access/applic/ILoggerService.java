package nl.raldarel.bics2.common.access.applic;

import nl.raldarel.bics2.common.web.IContextProvider;

/**
 * Service voor het aanvragen van speciale loggers.
 */
public interface ILoggerService extends IContextProvider {

    /**
     * Logger voor communicatie.
     * 
     * @param clazz
     *            voor wie we het loggen moeten starten
     * @return de log service voor deze klasse
     */
    ILogService getCommLogger(Class<?> clazz);

    /**
     * Logger voor updates.
     *
     * @param clazz
     *            voor wie we het loggen moeten starten
     * @return de log service voor deze klasse
     */
    ILogService getUpdateLogger(Class<?> clazz);

}
