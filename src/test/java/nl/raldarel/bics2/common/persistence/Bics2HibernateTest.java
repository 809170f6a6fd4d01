/*
 * Starts the Hibernate setup from hibernate.cfg.xml against HSQLDB and checks the result at the
 * SQL level. The checks are that every entity has a table, names map from camel case to snake
 * case, enums and Joda values round-trip with the expected raw column values, system properties
 * take precedence over the file, and stop shuts a file database down. The query helper reads rows
 * through the session's JDBC connection, so the checks see what the database holds rather than
 * Hibernate's view of it.
 */
package nl.raldarel.bics2.common.persistence;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.persistence.Entity;
import javax.persistence.Table;

import nl.raldarel.bics2.common.Bics2Constants;
import nl.raldarel.bics2.common.TestDatabase;
import nl.raldarel.bics2.common.entity.file.BicsFile;
import nl.raldarel.bics2.common.entity.file.CargoVoyage;
import nl.raldarel.bics2.common.entity.personal.Address;
import nl.raldarel.bics2.common.entity.personal.EFuelType;
import nl.raldarel.bics2.common.entity.personal.EHullCode;
import nl.raldarel.bics2.common.entity.personal.EHullTransportSelection;
import nl.raldarel.bics2.common.entity.personal.ETransportMode;
import nl.raldarel.bics2.common.entity.personal.Hull;
import nl.raldarel.bics2.common.entity.personal.HullUid;
import nl.raldarel.bics2.common.entity.voyage.ESignalling;
import nl.technolution.core.resources.TypeFinder;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class Bics2HibernateTest {

    /**
     * Runs the SQL inside a TestDatabase transaction and returns each row as its columns joined by
     * "|", as in "ENI|8|LNG|TANKER|2001-05-17". A SQL NULL becomes the text "null" through
     * StringBuilder.append.
     */
    private static List<String> query(Bics2Hibernate hibernate, String sql) {
        List<String> rows = new ArrayList<>();
        TestDatabase.run(hibernate, tx -> tx.getHibernateSession().doWork(connection -> {
            try (ResultSet rs = connection.createStatement().executeQuery(sql)) {
                while (rs.next()) {
                    StringBuilder row = new StringBuilder();
                    // JDBC columns are numbered from 1.
                    for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                        row.append(i > 1 ? "|" : "").append(rs.getString(i));
                    }
                    rows.add(row.toString());
                }
            }
        }));
        return rows;
    }

    @Test
    void startsWithTheSchemaOfEveryEntity() {
        Bics2Hibernate hibernate = new Bics2Hibernate("hibernate.cfg.xml");
        ConnectionInfo info = hibernate.start();
        try {
            // The connection info names the database product first and includes the URL and the
            // user.
            assertTrue(info.toString().startsWith("HSQL Database Engine") && info.toString().contains("jdbc:hsqldb:mem:bics2 as SA"), info.toString());
            // HSQLDB stores unquoted names in upper case, so the schema is matched as 'BICS2' and
            // table names are lowered for comparison.
            Set<String> tables = new TreeSet<>(query(hibernate,
                    "SELECT LOWER(table_name) FROM information_schema.tables WHERE table_schema = 'BICS2'"));
            Set<String> expected = new TreeSet<>();
            // Expected names come from every @Entity class in the application package: a non-empty
            // @Table name wins, otherwise toTableName converts the simple class name.
            for (Class<?> entity : TypeFinder.findMatchingClasses(c -> c.isAnnotationPresent(Entity.class), Bics2Constants.BICS2_PACKAGE_NAME)) {
                Table table = entity.getAnnotation(Table.class);
                expected.add(table != null && !table.name().isEmpty() ? table.name() : Bics2Hibernate.toTableName(entity.getSimpleName()));
            }
            // These two names guard against an empty scan, which would let the containsAll below
            // pass trivially.
            assertTrue(expected.contains("local_user") && expected.contains("schema_version"), expected.toString());
            // Extra tables in the database are allowed; only missing ones fail the test.
            assertTrue(tables.containsAll(expected), "missing: " + expected + " in " + tables);
            // toColumnName turns camel case into snake case and leaves a name that already has an
            // underscore unchanged.
            assertEquals("container_type_id", Bics2Hibernate.toColumnName("containerTypeId"));
            assertEquals("vn_nr", Bics2Hibernate.toColumnName("vn_nr"));
            // Besides its own fields, the reporting point table carries the entity_version and
            // last_modified columns.
            assertTrue(query(hibernate, "SELECT LOWER(column_name) FROM information_schema.columns WHERE table_name = 'REPORTING_POINT'")
                    .containsAll(List.of("traffic_center_id", "provider_id", "name_local", "entity_version", "last_modified")));
        } finally {
            hibernate.stop();
        }
    }

    @Test
    void storesAFileAndAHullWithTheirRawEnumsAndJodaValues() {
        Bics2Hibernate hibernate = TestDatabase.start();
        DateTime created = new DateTime(2026, 3, 1, 12, 30);
        TestDatabase.run(hibernate, tx -> {
            BicsFile file = new BicsFile();
            file.setCommonAccessReference("CAR-1");
            file.setCreatedOn(created);
            tx.getHibernateSession().save(file);
            CargoVoyage voyage = new CargoVoyage(file);
            voyage.setNumber("V1");
            voyage.setSignalling(ESignalling.CONES_2);
            // The voyage's operational status is saved on its own, before the voyage.
            tx.getHibernateSession().save(voyage.getOperationalStatus());
            tx.getHibernateSession().save(voyage);

            Address address = new Address(false, null);
            address.setIdentification("A1");
            address.setDomainKey("A1");
            address.setOrganizationName("Rederij");
            tx.getHibernateSession().save(address);
            Hull hull = new Hull(false, created);
            hull.setHullUid(HullUid.newKnown(EHullCode.ENI, "1234"));
            hull.setDomainKey("H1");
            hull.setName("Aurora");
            hull.setMode(ETransportMode.INLAND);
            hull.setFuelType(EFuelType.LNG);
            hull.setTransportSelection(EHullTransportSelection.TANKER);
            hull.setDateOfRegistration(new LocalDate(2001, 5, 17));
            hull.setOwnerAddress(address);
            tx.getHibernateSession().save(hull);
        });
        try {
            TestDatabase.run(hibernate, tx -> {
                CargoVoyage voyage = tx.getHibernateSession().createQuery("from CargoVoyage", CargoVoyage.class).getSingleResult();
                assertEquals("V1", voyage.getNumber());
                assertEquals(ESignalling.CONES_2, voyage.getSignalling());
                assertEquals("CAR-1", voyage.getFile().getCommonAccessReference());
                // isEqual compares instants only, so a value read back in another chronology or
                // zone still matches, where equals would not.
                assertTrue(created.isEqual(voyage.getFile().getCreatedOn()));
                Hull hull = tx.getHibernateSession().createQuery("from Hull", Hull.class).getSingleResult();
                // The stored number "1234" is read back as "00001234", padded to eight characters.
                assertEquals("00001234", hull.getIdentification());
                assertEquals(EHullCode.ENI, hull.getCodeList());
                assertEquals(ETransportMode.INLAND, hull.getMode());
                assertEquals(EFuelType.LNG, hull.getFuelType());
                assertEquals(EHullTransportSelection.TANKER, hull.getTransportSelection());
                assertEquals(new LocalDate(2001, 5, 17), hull.getDateOfRegistration());
                assertEquals("Rederij", hull.getOwnerAddress().getOrganizationName());
            });
            // In the raw columns, code list, fuel type and transport selection hold enum names,
            // mode holds a number and the registration date an ISO date. Signalling, checked
            // below, is stored as a number too.
            assertEquals(List.of("ENI|8|LNG|TANKER|2001-05-17"),
                    query(hibernate, "SELECT code_list, mode, fuel_type, transport_selection, date_of_registration FROM bics2.hull"));
            assertEquals(List.of("2"), query(hibernate, "SELECT signalling FROM bics2.cargo_voyage"));
        } finally {
            hibernate.stop();
        }
    }

    @Test
    void systemPropertiesOverrideTheFile() {
        // Set before the Bics2Hibernate is built, and cleared in finally so later tests read the
        // file's values again.
        System.setProperty("hibernate.default_schema", "alt");
        System.setProperty("hibernate.hbm2ddl.auto", "create");
        try {
            Bics2Hibernate hibernate = new Bics2Hibernate("hibernate.cfg.xml");
            // A separate in-memory database name keeps this schema apart from the bics2 database
            // that the other tests use.
            hibernate.getConfiguration().setProperty("hibernate.connection.url", "jdbc:hsqldb:mem:overridden");
            hibernate.start();
            try {
                // The tables are created in the ALT schema named by the system property.
                assertTrue(query(hibernate, "SELECT LOWER(table_name) FROM information_schema.tables WHERE table_schema = 'ALT'").contains("hull"));
            } finally {
                hibernate.stop();
            }
        } finally {
            System.clearProperty("hibernate.default_schema");
            System.clearProperty("hibernate.hbm2ddl.auto");
        }
    }

    @Test
    void stopShutsAFileDatabaseDown(@TempDir Path dir) {
        Bics2Hibernate hibernate = new Bics2Hibernate("hibernate.cfg.xml");
        hibernate.getConfiguration().setProperty("hibernate.connection.url", "jdbc:hsqldb:file:" + dir.resolve("db"));
        hibernate.start();
        // HSQLDB keeps a .lck lock file beside a file database while it is open; its removal shows
        // that stop shut the database down.
        assertTrue(Files.exists(dir.resolve("db.lck")));
        hibernate.stop();
        assertFalse(Files.exists(dir.resolve("db.lck")));
    }
}
