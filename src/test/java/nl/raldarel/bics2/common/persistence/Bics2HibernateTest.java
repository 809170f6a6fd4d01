package nl.raldarel.bics2.common.persistence;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.ResultSet;
import java.util.Set;
import java.util.TreeSet;

import javax.persistence.Entity;

import nl.raldarel.bics2.common.Bics2Constants;
import nl.technolution.core.resources.TypeFinder;
import nl.technolution.hibernate.IDataSession;

import org.junit.jupiter.api.Test;

class Bics2HibernateTest {

    @Test
    void startsWithTheSchemaOfEveryEntity() {
        Bics2Hibernate hibernate = new Bics2Hibernate("hibernate.cfg.xml");
        ConnectionInfo info = hibernate.start();
        try {
            assertTrue(info.toString().contains("jdbc:hsqldb:mem:"), info.toString());
            Set<String> tables = new TreeSet<>();
            hibernate.runSeparateSession((IDataSession.IRunnable) tx -> {
                tx.getHibernateSession().doWork(connection -> {
                    try (ResultSet rs = connection.getMetaData().getTables(null, "BICS2", null, null)) {
                        while (rs.next()) {
                            tables.add(rs.getString("TABLE_NAME").toLowerCase());
                        }
                    }
                });
            });
            Set<String> expected = new TreeSet<>();
            for (Class<?> entity : TypeFinder.findMatchingClasses(c -> c.isAnnotationPresent(Entity.class), Bics2Constants.BICS2_PACKAGE_NAME)) {
                javax.persistence.Table table = entity.getAnnotation(javax.persistence.Table.class);
                expected.add(table != null && !table.name().isEmpty() ? table.name() : Bics2Hibernate.toTableName(entity.getSimpleName()));
            }
            assertTrue(tables.containsAll(expected), "missing: " + expected + " in " + tables);
            assertEquals(expected.size() > 20, true);
            System.out.println(tables);
        } finally {
            hibernate.stop();
        }
    }
}
