package nl.raldarel.bics2.common.entity;

import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;
import javax.persistence.Version;

import nl.raldarel.bics2.common.type.annotation.csv.CsvIgnore;
import nl.technolution.hibernate.IEntity;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.hibernate.annotations.GenericGenerator;

/**
 * Base {@link IEntity} implementation that holds the primary key of all entities.
 */
@MappedSuperclass
public abstract class BaseEntity implements IEntity {

    /**
     * The entity primary key.
     */
    @Id
    @GeneratedValue(generator = "native")
    @GenericGenerator(name = "native", strategy = "native")
    @CsvIgnore
    @SuppressWarnings("unused")
    private int primaryKey;

    /**
     * The current version number of the object, typically used for optimistic locking.
     */
    @Version
    @CsvIgnore
    @SuppressWarnings("unused")
    private int entityVersion;

    /**
     * The persistence provider assigns this key when the entity is first saved. No setter exists.
     */
    @Override
    public int getPrimaryKey() {
        return primaryKey;
    }

    /**
     * The persistence provider raises this on every update and rejects a write made from a stale
     * copy.
     */
    public int getEntityVersion() {
        return entityVersion;
    }

    /**
     * A key of 0 means no key has been assigned yet, so the entity has not been saved.
     */
    public final boolean isPersisted() {
        return primaryKey != 0;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }
}
