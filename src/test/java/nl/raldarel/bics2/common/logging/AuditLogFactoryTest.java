/*
 * Captures what the AUDIT logger tree receives while Provider rows are saved, updated and deleted
 * through Hibernate in three transactions. It checks that exactly one line appears per change,
 * with the user name only where one is set. A temporary logger config named AUDIT, non-additive at
 * INFO, routes events of AUDIT and its child loggers into an in-memory appender. The finally block
 * removes that config again, so other tests log as before.
 */
package nl.raldarel.bics2.common.logging;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import nl.raldarel.bics2.common.TestDatabase;
import nl.raldarel.bics2.common.TestUser;
import nl.raldarel.bics2.common.entity.hermesauth.LocalAuthKeyConfig;
import nl.raldarel.bics2.common.entity.personal.Address;
import nl.raldarel.bics2.common.entity.refdata.Provider;
import nl.raldarel.bics2.common.persistence.Bics2Hibernate;
import nl.raldarel.bics2.common.web.authorization.AuthorizationThreadLocal;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.LoggerConfig;
import org.apache.logging.log4j.core.config.Property;
import org.junit.jupiter.api.Test;

class AuditLogFactoryTest {

    @Test
    void changesMadeThroughHibernateReachTheAuditLogger() {
        List<String> lines = new ArrayList<>();
        // Records each event as its logger name followed by the formatted message, for example an
        // "AUDIT.Provider SAVE" line.
        AbstractAppender appender = new AbstractAppender("audit", null, null, true, Property.EMPTY_ARRAY) {
            @Override
            public void append(LogEvent event) {
                lines.add(event.getLoggerName() + " " + event.getMessage().getFormattedMessage());
            }
        };
        appender.start();
        LoggerContext context = (LoggerContext) LogManager.getContext(false);
        LoggerConfig audit = new LoggerConfig("AUDIT", Level.INFO, false);
        audit.addAppender(appender, Level.INFO, null);
        context.getConfiguration().addLogger("AUDIT", audit);
        // updateLoggers makes loggers that already exist pick up the added config.
        context.updateLoggers();

        new AuditLogFactory(Address.class);
        Bics2Hibernate hibernate = TestDatabase.start();
        try {
            // The user is set only around the first transaction and unset in finally, so the
            // update and delete lines carry no user part.
            AuthorizationThreadLocal.set(new TestUser("alice", ""));
            try {
                TestDatabase.run(hibernate, tx -> {
                    Provider provider = new Provider(false, null);
                    provider.setProviderId("P1");
                    provider.setName("Havenbedrijf");
                    tx.getHibernateSession().save(provider);
                });
            } finally {
                AuthorizationThreadLocal.unset();
            }
            TestDatabase.run(hibernate, tx -> {
                Provider provider = tx.getHibernateSession().createQuery("from Provider", Provider.class).getSingleResult();
                // There is no save call here: the Provider loaded in this session is managed, so
                // its new name is written at flush. The Country query on its own adds no line.
                provider.setName("Port");
                tx.getHibernateSession().createQuery("from Country").list();
            });
            // Of the delete, the Address save and the LocalAuthKeyConfig save, only the Provider
            // delete is expected to produce a line.
            TestDatabase.run(hibernate, tx -> {
                tx.getHibernateSession().delete(tx.getHibernateSession().createQuery("from Provider", Provider.class).getSingleResult());
                Address address = new Address(false, null);
                address.setIdentification("A1");
                address.setDomainKey("A1");
                tx.getHibernateSession().save(address);
                tx.getHibernateSession().save(new LocalAuthKeyConfig());
            });
        } finally {
            hibernate.stop();
            context.getConfiguration().removeLogger("AUDIT");
            context.updateLoggers();
        }

        // Exactly three lines are expected, in order: save, update, delete.
        assertEquals(3, lines.size(), lines.toString());
        assertTrue(lines.get(0).startsWith("AUDIT.Provider SAVE, user: alice, id=") && lines.get(0).contains("name=Havenbedrijf"), lines.get(0));
        assertTrue(lines.get(1).startsWith("AUDIT.Provider UPDATE id=") && lines.get(1).contains("name=Port"), lines.get(1));
        assertTrue(lines.get(2).startsWith("AUDIT.Provider DELETE id="), lines.get(2));
    }
}
