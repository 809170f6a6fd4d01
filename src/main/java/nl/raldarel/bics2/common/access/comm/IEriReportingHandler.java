package nl.raldarel.bics2.common.access.comm;

import nl.raldarel.bics2.common.entity.refdata.Provider;

/**
 * Contract for obtaining the reporting handlers for ERI messages. This can either be ERINOT or PAXLST.
 *
 */
public interface IEriReportingHandler {

    /**
     * Gets a reporting logic unit that can report ERINOT reports for the given provider.
     *
     * @param provider
     *            the provider that requests ERINOT reports to be reported
     * @return an ERINOT reporter
     */
    IErinotReportingHandler getErinotReportingHandler(Provider provider);

    /**
     * Gets a reporting logic unit that can report PAXLST reports for the given provider.
     *
     * @param provider
     *            the provider that requests PAXLST reports to be reported
     * @return an PAXLST reporter
     */
    IPaxlstReportingHandler getPaxlstReportingHandler(Provider provider);

}
