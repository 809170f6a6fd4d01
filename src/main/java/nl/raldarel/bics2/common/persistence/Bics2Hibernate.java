package nl.raldarel.bics2.common.persistence;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.inject.Singleton;

import nl.raldarel.bics2.common.Bics2Constants;
import nl.raldarel.bics2.common.entity.personal.EFuelType;
import nl.raldarel.bics2.common.entity.personal.EHullCode;
import nl.raldarel.bics2.common.entity.personal.EHullTransportSelection;
import nl.raldarel.bics2.common.entity.personal.ETransportMode;
import nl.raldarel.bics2.common.entity.voyage.ESignalling;
import nl.technolution.hibernate.DataSession;
import nl.technolution.hibernate.HibernateManager;
import nl.technolution.hibernate.IDataSession;
import nl.technolution.hibernate.SessionContext;

import org.hibernate.boot.model.naming.ImplicitNamingStrategy;
import org.hibernate.boot.model.naming.ImplicitNamingStrategyLegacyJpaImpl;
import org.hibernate.boot.model.naming.PhysicalNamingStrategy;
import org.hibernate.cfg.Configuration;
import org.hibernate.type.BasicType;
import org.hibernate.type.CustomType;
import org.jadira.usertype.dateandtime.joda.PersistentDateTime;
import org.jadira.usertype.dateandtime.joda.PersistentLocalDate;
import org.joda.time.DateTime;
import org.joda.time.LocalDate;

/**
 * Is used to do the initial hibernate setup of the DB. This gives all necessary information for
 * setting up an internal DB, but also various dependencies.
 */
@Singleton
public final class Bics2Hibernate  extends AbstractModule {

    /** Schema name of all global entities. */
    public static final String SCHEMA_NAME = "bics2";

    /** Implicit naming strategy of Hibernate entities for managing default table names. */
    public static final ImplicitNamingStrategy IMPLICIT_NAMING =
            new ImplicitNamingStrategyLegacyJpaImpl();

    /** Physical naming strategy used to create additional default column names. */
    public static final PhysicalNamingStrategy PHYSICAL_NAMING =
            new Bics2PhysicalNamingStrategy();

    /** Package name of all entities scanned by Hibernate. */
    public static final String ENTITY_PACKAGE = Bics2Constants.BICS2_PACKAGE_NAME;

    /**
     * Hibernate packages scanned for annotated named queries. Note: update this variable when
     * adding
     * new DAO packages.
     */
    private static final String[] DAO_PACKAGES =
            { "nl.raldarel.bics2.refdata.persistence",
                    "nl.raldarel.bics2.applic.persistence",
                    "nl.raldarel.bics2.comm.persistence",
                    "nl.raldarel.bics2.config.persistence" };

    /**
     * Hibernate manager, managing access to the underlying data storage.
     */
    private final HibernateManager hibernateManager;

    /** Session context, set on {@link #start()}. */
    private SessionContext context;

    /**
     * Constructor
     *
     * @param hibernateResource Classpath, e.g. {@code "hibernate.cfg.xml"}
     */
    public Bics2Hibernate(String hibernateResource) {
        this.hibernateManager = new HibernateManager(hibernateResource,
                                                     new String[] { ENTITY_PACKAGE });

        // Register type overrides
        Configuration config = getHibernateManager().getConfig();
        // Registered in the constructor so the overrides are in place before start() connects.
        for (BasicType type : getTypeOverrides())
            config.registerTypeOverride(type);

        // These properties may be overridden by system properties.
        Properties properties = createOverrideProperties();
        // Only the four keys in createOverrideProperties come from system properties. They replace
        // the values from the resource file; all other settings stay as the file gives them.
        config.addProperties(properties);

        // Set Bics2 naming strategy
        config.setPhysicalNamingStrategy(PHYSICAL_NAMING);
        // The implicit strategy picks default names. The physical strategy then maps every name,
        // explicit or implicit, to the stored form.
        config.setImplicitNamingStrategy(IMPLICIT_NAMING);

        // Add all required dao's
        getHibernateManager().addNamedQueries(DAO_PACKAGES);

        // Audit logging
        config.setInterceptor(new AuditLogInterceptor());
    }

    private Properties createOverrideProperties() {
        Properties properties = new Properties();
        // An unset system property is skipped and the file value stays. An empty value that is set
        // is passed on as is.
        addSystemPropertyIfPresent(properties, "hibernate.connection.username");
        addSystemPropertyIfPresent(properties, "hibernate.connection.password");
        addSystemPropertyIfPresent(properties, "hibernate.hbm2ddl.auto");
        addSystemPropertyIfPresent(properties, "hibernate.default_schema");
        return properties;
    }

    private void addSystemPropertyIfPresent(Properties properties, String key) {
        String value = System.getProperty(key);
        if (value != null)
            properties.put(key, value);
    }

    /**
     * The string keys are the names the types are registered under. An entity mapping must refer
     * to exactly that key, e.g. "EHullCode".
     */
    private static List<BasicType> getTypeOverrides() {
        List<BasicType> basicTypes = new ArrayList<>();
        basicTypes.add(new CustomType(new PersistentDateTime(),
                                      new String[] { DateTime.class.getName() }));
        basicTypes.add(new CustomType(new PersistentLocalDate(),
                                      new String[] { LocalDate.class.getName() }));
        basicTypes.add(new CustomType(new RawEnumType<>(EHullCode.class),
                                      new String[] { "EHullCode" }));
        basicTypes.add(new CustomType(new RawEnumType<>(ESignalling.class),
                                      new String[] { "ESignalling" }));
        basicTypes.add(new CustomType(new RawEnumType<>(ETransportMode.class),
                                      new String[] { "ETransportMode" }));
        basicTypes.add(new CustomType(new RawEnumType<>(EFuelType.class),
                                      new String[] { "EFuelType" }));
        basicTypes.add(new CustomType(new RawEnumType<>(EHullTransportSelection.class),
                                      new String[] { "EHullTransportSelection" }));
        return basicTypes;
    }

    /**
     * @return configuration
     */
    public Configuration getConfiguration() {
        return getHibernateManager().getConfig();
    }

    /**
     * Start Hibernate setup connecting the database
     *
     * @return connection information
     */
    public ConnectionInfo start() {

        // connect to database or launch in-process database
        context = getHibernateManager().start();

        // Runs in a dedicated session, so this work is separate from any session a caller holds.
        return runSeparateSession(dataTx -> {

            // use MVCC transaction control
            dataTx.getHibernateSession().createNativeQuery("SET DATABASE TRANSACTION CONTROL MVCC").executeUpdate();

            // collect connection information
            ConnectionInfo ci = new ConnectionInfo();
            // ConnectionInfo is handed to doWork, which passes it the JDBC connection to read its
            // details from.
            dataTx.getHibernateSession().doWork(ci);

            return ci;
        });
    }

    /**
     * Close the database connection
     */
    public void stop() {
        // SHUTDOWN is sent only after start() has set the context, and only for file-based HSQLDB
        // URLs.
        if ((context != null) &&
                getConfiguration().getProperty("hibernate.connection.url")
                        .contains("hsqldb:file")) {

            // The cast picks the IRunnable overload. Without it, the value-less lambda would match
            // more than one runSeparateSession overload.
            runSeparateSession((IDataSession.IRunnable) dataTx -> {
                // Makes HSQLDB close its database files before the manager stops.
                dataTx.getHibernateSession().createNativeQuery("SHUTDOWN").executeUpdate();
            });

        }
        // Runs even when start() was never called.
        getHibernateManager().stop();
    }

    /**
     * Runs a runnable inside a new isolated session
     *
     * @param runnable to run in separate session
     */
    public void runSeparateSession(IDataSession.IRunnable runnable) {
        // The context is null until start(); call these methods only after it has run.
        DataSession.runInDedicatedSession(context, runnable);
    }

    /**
     * Runs a callable inside a new isolated session
     *
     * @param <T> type returned by callable
     * @param callable to run in separate session
     * @return result of callable
     */
    public <T> T runSeparateSession(IDataSession.ICallable<T> callable) {
        return DataSession.callInDedicatedSession(context, callable);
    }

    /**
     * Runs a runnable inside a new isolated session, runnable can throw exceptions (which induce a
     * rollback if transaction is used)
     *
     * @param <E> type of exception thrown
     * @param runnable to run in separate session
     * @throws E exception thrown by the runnable
     */
    public <E extends Exception> void runSeparateSession(IDataSession.IRunnableWithException<E> runnable)
            throws E {
        DataSession.runInDedicatedSession(context, runnable);
    }

    /**
     * Convert attribute name to standard SQL column name.
     *
     * @param attribute name of attribute or column
     * @return column name
     */
    public static String toColumnName(String attribute) {
        return Bics2PhysicalNamingStrategy.toColumnName(attribute);
    }

    /**
     * Convert class name to table name.
     *
     * @param simpleClassName simple name of entity class
     * @return table name
     */
    public static String toTableName(String simpleClassName) {
        return Bics2PhysicalNamingStrategy.toTableName(simpleClassName);
    }

    /**
     * @return hibernate manager instance.
     */
    public HibernateManager getHibernateManager() {
        return hibernateManager;
    }

    @Singleton
    @Provides
    public SessionContext getSessionContext() {
        // Only set by start(). Being a singleton provider, Guice keeps the first value it obtains
        // for the injector.
        return context;
    }

}
