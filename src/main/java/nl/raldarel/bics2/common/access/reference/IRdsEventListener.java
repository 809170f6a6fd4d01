package nl.raldarel.bics2.common.access.reference;

import java.util.EventListener;

/**
 * Interface to notify implementing classes about RDS updates.
 */
public interface IRdsEventListener extends EventListener {
    /**
     * Method called after referencedata is up to date.
     */
    void notifyReferenceDataUpToDate();

    /**
     * Method called when the referencedata update has failed.
     */
    void notifyDownloadFailed();
}
