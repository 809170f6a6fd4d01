// Stand-in for the outside library nl.technolution, which cannot be had: written from its callers.
package nl.technolution.hibernate;

import org.hibernate.SessionFactory;

/**
 * The started Hibernate session factory that work runs against.
 */
public final class SessionContext {

    private final SessionFactory sessionFactory;

    SessionContext(final SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    SessionFactory getSessionFactory() {
        return sessionFactory;
    }
}
