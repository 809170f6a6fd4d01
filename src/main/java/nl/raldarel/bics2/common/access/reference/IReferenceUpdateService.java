package nl.raldarel.bics2.common.access.reference;

import org.joda.time.DateTime;

/**
 * Service interface providing functionality to check and update the status of referencedata.
 * Currently only used for RDS.
 */
public interface IReferenceUpdateService {

    /**
     * @return The current state of the automatic referencedata update.
     */
    ERdsUpdateState getCurrentState();

    /**
     * Starts an update process in another thread. Use getCurrentState to query the status of the update.
     * Only starts an update process if current state is Idle.
     */
    void requestFullUpdate();

    /**
     * Returns the last time the referencedata was updated.
     * Note: Should be null when no update was ever done.
     *
     * @return The last time of update, null if none was ever done.
     */
    DateTime getLastUpdateTime();
}
