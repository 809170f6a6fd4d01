package nl.raldarel.bics2.common.entity;

import javax.persistence.MappedSuperclass;

import org.joda.time.DateTime;

/**
 * Base class for all domain entities.
 */
@MappedSuperclass
public abstract class DomainEntity extends ErasebleEntity {

    /**
     * Constructor, just sets the fields defined in {@link ErasebleEntity}.
     *
     * @param isErased
     *            Whether the asset is to be treated as deleted
     * @param lastModified
     *            Optional: The date/time on which the asset was last modified on the source system
     */
    protected DomainEntity(boolean isErased, DateTime lastModified) {
        // Both values are kept by ErasebleEntity. lastModified may be null when the source system
        // gives none.
        super(isErased, lastModified);
    }

    /**
     * @return the domain key
     */
    public abstract String getDomainKey();

}
