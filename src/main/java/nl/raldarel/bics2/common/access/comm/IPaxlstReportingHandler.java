package nl.raldarel.bics2.common.access.comm;

import nl.raldarel.bics2.common.ValidationException;
import nl.raldarel.bics2.common.entity.compound.CPPersonExtension;

/**
 * Reports person data into PAXLST messages.
 *
 */
public interface IPaxlstReportingHandler {

    /**
     * Create a new PAXLST message from the person data and send it.
     *
     * @param paxData
     *            the person information from which the report is made
     * @exception ValidationException
     *                If the data is not valid for the report.
     * @return the message body, as it was sent
     */
    public String reportNewPaxlst(final CPPersonExtension paxData) throws ValidationException;

    /**
     * Same contract as reportNewPaxlst, but for a correction with a reference. It returns the body
     * as sent and throws ValidationException on invalid data.
     */
    public String reportModificationPaxlst(final CPPersonExtension paxData, String reference) throws ValidationException;

    /**
     * Cancellation counterpart, also passing the reference.
     */
    public String reportCancellationPaxlst(final CPPersonExtension paxData, String reference) throws ValidationException;
}
