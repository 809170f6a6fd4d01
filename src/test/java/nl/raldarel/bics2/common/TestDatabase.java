/*
 * Test helper whose start overrides the connection URL before starting, giving each call a
 * database named by an increasing counter so that tests never share data.
 */
package nl.raldarel.bics2.common;

import java.util.concurrent.atomic.AtomicInteger;

import nl.raldarel.bics2.common.persistence.Bics2Hibernate;
import nl.technolution.hibernate.IDataSession;

/** Starts Bics2Hibernate over the shipped settings, each time on a fresh in-memory database. */
public final class TestDatabase {

    private static final AtomicInteger COUNT = new AtomicInteger();

    private TestDatabase() {
    }

    public static Bics2Hibernate start() {
        Bics2Hibernate hibernate = new Bics2Hibernate("hibernate.cfg.xml");
        // The property must be set before start(); for example, the third call uses
        // "jdbc:hsqldb:mem:test3".
        hibernate.getConfiguration().setProperty("hibernate.connection.url", "jdbc:hsqldb:mem:test" + COUNT.incrementAndGet());
        hibernate.start();
        return hibernate;
    }

    /** Runs work without a result in its own session; the lambda needs no cast. */
    public static void run(Bics2Hibernate hibernate, IDataSession.IRunnable work) {
        hibernate.runSeparateSession(work);
    }
}
