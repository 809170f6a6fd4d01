package nl.raldarel.bics2.common.access.comm;

import nl.raldarel.bics2.common.entity.compound.CPCargoVoyage;
import nl.raldarel.bics2.common.entity.compound.CPPersonExtension;
import nl.raldarel.bics2.common.entity.personal.Address;
import nl.raldarel.bics2.common.entity.refdata.Provider;

/**
 * Interface to check whether certain ERI(NOT) or PAXLST reports would be identical.
 *
 */
public interface IEriMessageVerificationService {

    /**
     * Checks whether the two ERIs would produce identical ERINOT reports.
     *
     * @param first
     *            the first ERI to compare to the other
     * @param second
     *            the second ERI to compare to the other
     * @param providerForWhichWeReport
     *            the provider on whose behalf is reported
     * @param recipient
     *            the recipient of the report
     */
    boolean wouldProduceIdenticalErinot(CPCargoVoyage first, CPCargoVoyage second, Provider providerForWhichWeReport, Address recipient);

    /**
     * Checks whether the two person declarations would produce identical PAXLST reports.
     *
     * @param first
     *            the person declaration to compare to the other
     * @param second
     *            the person declaration to compare to the other
     * @param providerForWhichWeReport
     *            the provider on whose behalf is reported
     */
    boolean wouldProduceIdenticalPaxlst(CPPersonExtension first, CPPersonExtension second, Provider providerForWhichWeReport);
}
