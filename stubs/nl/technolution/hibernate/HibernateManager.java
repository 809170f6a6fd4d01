// Stand-in for the outside library nl.technolution, which cannot be had: written from its callers.
package nl.technolution.hibernate;

import javax.persistence.Entity;

import nl.technolution.core.resources.TypeFinder;

import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

/**
 * Sets up Hibernate from a configuration resource and the entities of some packages.
 */
public final class HibernateManager {

    private final Configuration config;

    private SessionFactory sessionFactory;

    /**
     * @param cfgResource class path resource of the Hibernate configuration
     * @param entityPackages packages whose {@link Entity} classes, sub packages included, are mapped
     */
    public HibernateManager(final String cfgResource, final String[] entityPackages) {
        config = new Configuration().configure(cfgResource);
        for (final String entityPackage : entityPackages) {
            for (final Class<?> clazz : TypeFinder.findMatchingClasses(c -> c.isAnnotationPresent(Entity.class), entityPackage)) {
                config.addAnnotatedClass(clazz);
            }
        }
    }

    /** @return the configuration, to be adjusted before {@link #start()} */
    public Configuration getConfig() {
        return config;
    }

    /**
     * Adds the named queries annotated on the given packages; a package that is not there is
     * passed over.
     * @param packages package names
     */
    public void addNamedQueries(final String[] packages) {
        for (final String name : packages) {
            config.addPackage(name);
        }
    }

    /** @return the context of the started session factory */
    public SessionContext start() {
        sessionFactory = config.buildSessionFactory();
        return new SessionContext(sessionFactory);
    }

    /** Closes the session factory, if started. */
    public void stop() {
        if (sessionFactory != null) {
            sessionFactory.close();
            sessionFactory = null;
        }
    }
}
