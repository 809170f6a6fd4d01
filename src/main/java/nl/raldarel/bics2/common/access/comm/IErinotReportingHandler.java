package nl.raldarel.bics2.common.access.comm;

import nl.raldarel.bics2.common.ValidationException;
import nl.raldarel.bics2.common.entity.compound.CPCargoVoyage;

/**
 * Reports a voyage into an ERINOT message.
 */
public interface IErinotReportingHandler {

    /**
     * Create an ERINOT message from the CargoVoyage entity and attempt to send it.
     *
     * @param cargoVoyage
     *            The data model that contains the information that needs to be translated to an ERINOT message.
     * @param customReference
     *            the reference to be supplied in the ERINOT
     * @param functionType
     *            the function of the message. Use {@link EMessageFunctionType#NEW} in the default case.
     * @exception ValidationException
     *                If the data is not valid for the report.
     * @return the message body, as it was sent
     */
    public String reportErinot(final CPCargoVoyage cargoVoyage, String customReference, EMessageFunctionType functionType) throws ValidationException;
}
