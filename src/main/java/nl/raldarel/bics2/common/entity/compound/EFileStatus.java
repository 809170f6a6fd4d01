package nl.raldarel.bics2.common.entity.compound;

import nl.raldarel.bics2.common.entity.voyage.EOperationalStatus;

/**
 * Status of a file.
 */
public enum EFileStatus {
    /** file is still operationally planned */
    PLANNED,
    /** file is being reported but has not arrived at it's destination yet */
    ACTIVE,
    /** file has arrived and is now archived */
    ARCHIVED,
    /** file was deleted by it's owner */
    DELETED;

    /**
     * Any status that is neither planned nor active maps to ARCHIVED. DELETED is never returned
     * here.
     */
    static EFileStatus getFileStatus(EOperationalStatus value) {
        if (value.isPlanned()) {
            return PLANNED;
        }
        if (value.isActive()) {
            return ACTIVE;
        }
        return ARCHIVED;
    }
}
