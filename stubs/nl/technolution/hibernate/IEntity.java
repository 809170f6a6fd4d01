// Stand-in for the outside library nl.technolution, which cannot be had: written from its callers.
package nl.technolution.hibernate;

/**
 * An entity stored through Hibernate.
 */
public interface IEntity {
    /** @return the primary key, 0 while not saved */
    int getPrimaryKey();
}
