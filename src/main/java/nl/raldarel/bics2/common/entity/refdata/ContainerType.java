/*
 * Persisted reference entry whose only own data is the container type code, which is also its
 * domain key. Erasure and modification time go to ReferenceEntity through the public constructor.
 */
package nl.raldarel.bics2.common.entity.refdata;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Index;
import javax.persistence.Table;

import nl.raldarel.bics2.common.type.annotation.database.DBDomainKey;

import org.joda.time.DateTime;

/**
 * Data container for container types, keyed by their four-character ISO type code, e.g. 45T0.
 *
 */
@Entity
@Table(name = "container_type", indexes = {
    @Index(name = "IDX_CONTAINER_TYPE", columnList = "containerTypeId, erased, pending")})
public final class ContainerType extends ReferenceEntity {

    // Four characters fit the ISO type code and set the column length.
    private static final int MAX_CONTAINERTYPEID_LEN = 4;

    @Column(length = MAX_CONTAINERTYPEID_LEN, nullable = false)
    @DBDomainKey
    private String containerTypeId;

    /**
     * Constructor for Hibernate.
     */
    private ContainerType() {
        // needed for hibernate
    }

    /**
     * Constructor available for non-Hibernate use.
     */
    public ContainerType(boolean isErased, DateTime lastModified) {
        super(isErased, lastModified);
    }

    @Override
    public String getDomainKey() {
        // Delegates to the getter, so the domain key is always the type code, and null while it is
        // unset.
        return getContainerTypeId();
    }

    public String getContainerTypeId() {
        return containerTypeId;
    }

    public void setContainerTypeId(String containerTypeId) {
        this.containerTypeId = containerTypeId;
    }
}
