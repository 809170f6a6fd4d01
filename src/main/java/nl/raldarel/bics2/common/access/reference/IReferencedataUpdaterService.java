package nl.raldarel.bics2.common.access.reference;

/**
 * Service interface for automatic updating of referencedata.
 */
public interface IReferencedataUpdaterService {
    /**
     * If possible, retrieve a new set of referencedata (locations, goods, etc) if available.
     * This call is synchronous, takes a while, and will return when update procedure has ended.
     */
    void updateReferenceData();

    /**
     * @return True when there is an update of RDS referencedata available, otherwise false.
     */
    boolean isReferencedataUpdateAvailable();
}
