package nl.raldarel.bics2.common.entity.refdata;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;

import nl.raldarel.bics2.common.entity.DomainEntity;
import nl.raldarel.bics2.common.type.annotation.csv.CsvIgnore;

import org.joda.time.DateTime;

/**
 * Mapped class for all reference data entities.
 *
 */
@MappedSuperclass
public abstract class ReferenceEntity extends DomainEntity {

    /**
     * Coordinate columns use precision 8 and scale 4, which gives a range up to 9999.9999.
     */
    protected static final int WGS_PRECISION = 8;
    protected static final int WGS_DECIMALS = 4;

    @Column(length = 70)
    protected String source;
    /**
     * Version of the entity.
     */
    private long version;
    /**
     * Flag for pending entities that are waiting to be approved for live usage.
     */
    @CsvIgnore
    private boolean pending;

    /*
     * Constructors.
     */
    /**
     * Constructor available for non-Hibernate use.
     */
    public ReferenceEntity(boolean isErased, DateTime lastModified) {
        super(isErased, lastModified);
    }

    /**
     * Constructor available for sub-classes and Hibernate.
     */
    protected ReferenceEntity() {
        // Not erased and no last-modified time until Hibernate fills the fields.
        this(false, null);
    }

    /*
     * Getters and setters.
     */
    public final long getVersion() {
        return version;
    }

    public final void setVersion(long version) {
        this.version = version;
    }

    public final String getSource() {
        return source;
    }

    public final void setSource(String source) {
        this.source = source;
    }

    public final boolean isPending() {
        return pending;
    }

    public final void setPending(boolean pending) {
        this.pending = pending;
    }

    /*
     * Public methods.
     */
    /**
     * Determines if this and the supplied entity are from the same type and
     * have the same key, version and erased state.
     *
     * @param other the other entity
     * @return true if classes, keys, versions and erased states are identical,
     * false otherwise
     */
    public final boolean isUpdateIdentical(ReferenceEntity other) {
        // A null other, or a null domain key on this entity, throws NullPointerException. Only
        // class, key, version and erased state are compared. Records whose other fields differ but
        // share a version count as identical, and a subclass instance never matches its parent.
        return this.getClass().equals(other.getClass())
                && this.getDomainKey().equals(other.getDomainKey())
                && this.getVersion() == other.getVersion()
                && this.isErased() == other.isErased();
    }
}
