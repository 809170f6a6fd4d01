// Stand-in for the outside library nl.technolution, which cannot be had: written from its callers.
package nl.technolution.hibernate;

import org.hibernate.Session;

/**
 * A running data transaction.
 */
public interface IDataTx {
    /** @return the Hibernate session of the transaction */
    Session getHibernateSession();
}
