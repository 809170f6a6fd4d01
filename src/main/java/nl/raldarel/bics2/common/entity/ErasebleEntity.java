package nl.raldarel.bics2.common.entity;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;

import nl.raldarel.bics2.common.type.annotation.csv.CsvIgnore;
import nl.technolution.core.Log;

import org.joda.time.DateTime;
import org.slf4j.Logger;

/**
 * Base entity implementation for entities which can be (but should not) be modified by external sources.
 * Every entity can be erased.
 */
@MappedSuperclass
public abstract class ErasebleEntity extends BaseEntity {
    /** Propagate errors/warnings. */
    private static final Logger LOG = Log.getLogger();

    /** Marked as deleted. */
    @CsvIgnore
    private boolean erased;
    /** The date and time of last modification provided by source system. */
    @Column
    private DateTime lastModified;

    /**
     * Constructor.
     *
     * @param isErased
     *            Whether the asset is to be treated as deleted
     * @param lastModified
     *            Optional: The date/time on which the asset was last modified on the source system
     */
    public ErasebleEntity(boolean isErased, DateTime lastModified) {
        // lastModified is optional and may be null.
        this.erased = isErased;
        this.lastModified = lastModified;
    }

    public final boolean isErased() {
        return erased;
    }

    /** Sets the erased flag; logs a warning when an erased entity is unerased. */
    public final void setErased(boolean erased) {
        // The first test alone would also hold when erasing. Adding !erased limits the warning to
        // a change from erased to not erased. Setting the same value is silent.
        if(erased != this.erased && !erased) {
            LOG.warn("Unerased entity!");
        }
        this.erased = erased;
    }

    /** Returns the last modified time stamp. */
    public final DateTime getLastModified() {
        return lastModified;
    }

    /**
     * This is the source system's timestamp. Nothing here sets it automatically.
     */
    public final void setLastModified(DateTime lastModified) {
        this.lastModified = lastModified;
    }
}
