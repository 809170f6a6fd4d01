package nl.raldarel.bics2.common.access.reference;

import nl.raldarel.bics2.common.ValidationException;
import nl.raldarel.bics2.common.entity.personal.Address;
import nl.raldarel.bics2.common.entity.personal.Hull;
import nl.raldarel.bics2.common.web.IContextProvider;

/**
 * Service to provide update actions towards personal reference data.
 * <p>
 * Normal CRUD operations (in the DAO layer) are NOT allowed on personal data,
 * they can only be updated via the methods provided by this interface by using
 * the business logic contained herein. The dedicated read methods can be found in
 * {@link IPersonalQueryService}
 */
public interface IPersonalDataService extends IContextProvider {

    /**
     * Update an existing address or create a new one.
     * After editing, it will have the given address fields.
     *
     * @param address Address to save.
     * @return The saved address.
     * @throws ValidationException In case of failure during the update. Transaction is rolled back.
     */
    Address saveAddress(Address address) throws ValidationException;

    /**
     * Create a new hull or update an existing one.
     *
     * @param hull Hull to be updated.
     * @return The saved hull.
     * @throws ValidationException In case of failure during the update. Transaction is rolled back.
     */
    Hull saveHull(Hull hull) throws ValidationException;

    /**
     * Delete the given hull.
     *
     * @param hull Hull to delete.
     */
    void deleteHull(Hull hull);

    /**
     * Delete of existing address based on given entity.
     *
     * @param address Address to delete.
     * @throws ValidationException In case of failures during the removal.
     */
    void deleteAddress(Address address) throws ValidationException;


    /**
     * Process a referencedata update and notify the listeners.
     * This method will open and close an UOW for reading.
     */
    void refreshPersonalData();
}
