/*
 * A JPA entity for one packing type reference record, keyed by a two-character packId that
 * getDomainKey returns. It also keeps refCodeOld beside it. Any translated names come from
 * TranslatableReferenceEntry.
 */
package nl.raldarel.bics2.common.entity.refdata;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Index;
import javax.persistence.Table;

import nl.raldarel.bics2.common.type.annotation.database.DBDomainKey;

import org.joda.time.DateTime;

/**
 * Data container for packing types.
 *
 */
@Entity
@Table(name = "packing_type", indexes = {
    @Index(name = "IDX_PACKING_TYPE", columnList = "packId, erased, pending")})
public final class PackingType extends TranslatableReferenceEntry {

    // Non-null domain key of at most two characters. The table index starts with this column,
    // followed by erased and pending.
    @Column(length = 2, nullable = false)
    @DBDomainKey
    private String packId;
    @Column(length = 2)
    private String refCodeOld;

    /*
     * Constructors.
     */
    /**
     * Constructor for Hibernate.
     */
    private PackingType() {
        // needed for hibernate
    }

    /**
     * Constructor available for non-Hibernate use.
     */
    public PackingType(boolean isErased, DateTime lastModified) {
        // Passes the erased flag and last-modified time to the superclass.
        super(isErased, lastModified);
    }

    /*
     * Overriding methods.
     */
    @Override
    public String getDomainKey() {
        // Returns packId, so two packing types count as the same key only when their packId
        // strings are equal.
        return getPackId();
    }

    public String getPackId() {
        return packId;
    }

    public void setPackId(String packId) {
        this.packId = packId;
    }

    public String getRefCodeOld() {
        return refCodeOld;
    }

    public void setRefCodeOld(String refCodeOld) {
        this.refCodeOld = refCodeOld;
    }
}
