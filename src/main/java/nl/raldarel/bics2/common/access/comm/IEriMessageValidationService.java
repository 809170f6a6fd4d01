package nl.raldarel.bics2.common.access.comm;

import nl.raldarel.bics2.common.ValidationException;
import nl.raldarel.bics2.common.entity.compound.CPCargoVoyage;
import nl.raldarel.bics2.common.entity.compound.CPPersonExtension;

/**
 * Interface specifying functionality to validate ERI messages for a subset of the message requirements.
 *
 */
public interface IEriMessageValidationService {

    /**
     * Checks the given ERI data for validity; if valid does nothing, otherwise throws an ValidationException
     *
     * @throws ValidationException
     *             if the data is not valid
     */
    public void validate(CPCargoVoyage cargoVoyage) throws ValidationException;

    /**
     * Checks the given PAXLST data for validity; if valid does nothing, otherwise throws an ValidationException
     *
     * @throws ValidationException
     *             if the data is not valid
     */
    public void validate(CPPersonExtension paxData) throws ValidationException;

}
