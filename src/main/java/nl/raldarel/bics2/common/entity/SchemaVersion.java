package nl.raldarel.bics2.common.entity;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

import nl.technolution.hibernate.IEntity;

import org.hibernate.annotations.GenericGenerator;

/**
 * Table containing the schema version number and a hash of the schema.
 */
@Entity
public final class SchemaVersion implements IEntity {
    /**
     * PK of the object.
     */
    @Id
    @GeneratedValue(generator = "native")
    @GenericGenerator(name = "native", strategy = "native")
    private int primaryKey;

    /**
     * Number of the version.
     */
    private int number;

    /**
     * Hashcode of the schema hash.
     */
    private String hashCode;

    /**
     * Constructor for hibernate.
     */
    @SuppressWarnings("unused")
    private SchemaVersion() {
        // for Hibernate
    }

    /**
     * Constructor for the {@link SchemaVersion} table.
     * @param number version number of the schema.
     * @param hashCode hash of the schema.
     */
    public SchemaVersion(int number, String hashCode) {
        // This class does not extend BaseEntity, so this table has no version column and no
        // optimistic locking.
        super();
        this.number = number;
        this.hashCode = hashCode;
    }

    @Override
    public int getPrimaryKey() {
        // The key is assigned by the native generator on save and is 0 before that.
        return primaryKey;
    }

    /**
     * @return the number
     */
    public int getNumber() {
        return number;
    }

    /**
     * @return the hashCode
     */
    public String getHashCode() {
        // This returns the stored schema hash field. It does not override Object.hashCode().
        return hashCode;
    }

}
