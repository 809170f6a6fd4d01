package nl.raldarel.bics2.common.access.reference;

import nl.raldarel.bics2.common.ValidationException;
import nl.raldarel.bics2.common.entity.personal.Address;
import nl.raldarel.bics2.common.entity.personal.AddressInfo;
import nl.raldarel.bics2.common.entity.personal.Hull;
import nl.raldarel.bics2.common.entity.personal.HullInfo;

/**
 * Handler interface for manipulating personal CSV data.
 */
public interface IPersonalDataHandler {
    /**
     * Action to perform on the existing records when a new one is encountered.
     */
    enum EExistingRecordAction {
        /** Update the existing record based on the new details provided. */
        UPDATE,
        /** Remove the existing record, replace with new one. */
        REPLACE,
        /** Skip this new record. Do not persist it. */
        SKIP,
    }

    /**
     * Action to perform to import an address for a given customer.
     *
     * @param identification Address ID of the address under this customer.
     * @param organizationName Name of the organization to which the address belongs to.
     * @param address Actual address string to use.
     * @return Result of the operation.
     */
    ImportResult<Address> importAddress(String identification, String organizationName, String address);

    /**
     * Action to perform to import a hull.
     *
     * @param hullInfo Information of the hull data to import.
     * @param existingRecordAction Action to perform on the existing record.
     * @return Result of the operation.
     * @throws ValidationException In case of failures during the processing of the import.
     */
    ImportResult<Hull> importHull(HullInfo hullInfo, EExistingRecordAction existingRecordAction)
            throws ValidationException;

    /**
     * Action to perform to import an address for a given customer.
     *
     * @param addressInfo Information to use.
     * @param existingRecordAction Action to perform on the existing record.
     * @return Result of the import.
     */
    ImportResult<Address> importAddress(final AddressInfo addressInfo,
            final EExistingRecordAction existingRecordAction);
}
