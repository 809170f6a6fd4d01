/*
 * Runs DAO classes against a fresh HSQLDB per test. It covers plain save, update, delete and
 * lookup through AbstractDao, the provider DAO's filtering of erased and deleted records, batched
 * reading, and criteria search with pattern, range, order and paging criteria. JUnit makes a new
 * instance per test, so the field starts a new database each time and @AfterEach stops it.
 * withProviders runs each step in its own session, so later steps read what earlier ones wrote.
 */
package nl.raldarel.bics2.common.persistence.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import nl.raldarel.bics2.common.TestDatabase;
import nl.raldarel.bics2.common.entity.file.BicsFile;
import nl.raldarel.bics2.common.entity.refdata.Provider;
import nl.raldarel.bics2.common.model.criteria.ICriterion;
import nl.raldarel.bics2.common.model.criteria.ICriterionVisitor;
import nl.raldarel.bics2.common.persistence.Bics2Hibernate;
import nl.technolution.hibernate.IDataTx;

import org.hibernate.criterion.Restrictions;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class DaoTest {

    /** A DAO as the application writes one. */
    static final class ProviderDao extends DomainEntityDao<Provider> {
        ProviderDao(IDataTx dataTx) {
            super(dataTx, Provider.class);
        }

        @Override
        public Provider findByDomainKey(String domainKey) {
            // Looks the key up among active records; uniqueResult returns null when none matches,
            // as for the deleted P2 below.
            return (Provider) getActiveRecordsCriteria().add(Restrictions.eq(fieldDomainKey, domainKey)).uniqueResult();
        }

        List<Provider> findByName(String name) {
            // Runs the named query registered for Provider with a "name" parameter.
            return list(getNamedQuery(Provider.class).setParameter("name", name));
        }
    }

    /**
     * A DAO without domain key handling, used for the plain save, update and delete calls.
     */
    static final class FileDao extends AbstractDao<BicsFile> {
        FileDao(IDataTx dataTx) {
            super(dataTx, BicsFile.class);
        }
    }

    private final Bics2Hibernate hibernate = TestDatabase.start();

    @AfterEach
    void stop() {
        hibernate.stop();
    }

    private static Provider provider(String id, String name, long version, boolean erased) {
        Provider provider = new Provider(erased, null);
        provider.setProviderId(id);
        provider.setName(name);
        provider.setVersion(version);
        return provider;
    }

    /**
     * Each call opens its own session through runSeparateSession and returns whatever work
     * returns; steps that only write return null.
     */
    private <T> T withProviders(java.util.function.Function<ProviderDao, T> work) {
        return hibernate.runSeparateSession(tx -> {
            return work.apply(new ProviderDao(tx));
        });
    }

    @Test
    void saveUpdateDeleteAndQuery() {
        TestDatabase.run(hibernate, tx -> {
            FileDao files = new FileDao(tx);
            BicsFile file = new BicsFile();
            file.setCommonAccessReference("A");
            files.save(file);
            files.save(new BicsFile());
            file.setCommonAccessReference("B");
            files.update(file);
            // Flushing writes the pending insert and update before the lookup by primary key.
            tx.getHibernateSession().flush();
            assertEquals("B", files.findByPrimaryKey(file.getPrimaryKey()).getCommonAccessReference());
            files.delete(file);
            // Two files were saved and one deleted, so one remains.
            assertEquals(1, files.getAll().size());
        });

        withProviders(dao -> {
            dao.save(provider("P1", "Kept", 1, false));
            dao.save(provider("P2", "Gone", 1, false));
            // P3 is created erased: it stays in the table but counts as absent for the DAO.
            dao.save(provider("P3", "Erased", 1, true));
            return null;
        });
        withProviders(dao -> {
            assertEquals(List.of("Kept"), dao.findByName("Kept").stream().map(Provider::getName).collect(Collectors.toList()));
            // Deletes P2 through a new, unsaved instance that has the same provider id and a
            // different name.
            dao.delete(provider("P2", "other instance", 1, false));
            return null;
        });
        withProviders(dao -> {
            assertTrue(dao.findByDomainKey("P1").getName().equals("Kept"));
            assertNull(dao.findByDomainKey("P2"));
            // Only P1 counts, since P2 is deleted and P3 erased. The raw query in the DAO's own
            // transaction still finds all three rows, so neither record left the table.
            assertEquals(1, dao.countAll());
            assertEquals(List.of("Kept"), dao.getAll().stream().map(Provider::getName).collect(Collectors.toList()));
            assertEquals(3, tx(dao).getHibernateSession().createQuery("from Provider", Provider.class).list().size());
            return null;
        });
    }

    /**
     * Reaches the DAO's dataTx field, so the session can be queried past the DAO's filters.
     */
    private static IDataTx tx(AbstractDao<?> dao) {
        return dao.dataTx;
    }

    @Test
    void getAllBatchedHandsOutBatchesOfAThousand() {
        withProviders(dao -> {
            // 1001 providers make one full batch of 1000 and a last batch of 1.
            for (int i = 0; i < 1001; i++) {
                dao.save(provider("P" + i, "N" + i, 1, false));
            }
            return null;
        });
        List<Integer> batches = new ArrayList<>();
        withProviders(dao -> {
            dao.getAllBatched(entities -> batches.add(entities.size()));
            return null;
        });
        assertEquals(List.of(1000, 1), batches);
    }

    /**
     * Wraps one visitor call as a criterion that does not mark the data model unsafe.
     */
    private static ICriterion criterion(Consumer<ICriterionVisitor> visit) {
        return new ICriterion() {
            @Override
            public void accept(ICriterionVisitor visitor) {
                visit.accept(visitor);
            }

            @Override
            public boolean makesDataModelUnsafe() {
                return false;
            }
        };
    }

    /**
     * Returns the names of providers that match all the criteria, in the order the DAO returns
     * them.
     */
    private List<String> search(ICriterion... criteria) {
        return withProviders(dao -> dao.findEntitiesByCriteria(List.of(criteria)).stream()
                .map(Provider::getName).collect(Collectors.toList()));
    }

    /**
     * A pattern search on name with the false flag, sorted by name ascending.
     */
    private List<String> search(String pattern) {
        return search(criterion(v -> v.visitStringCriterion(List.of("name"), pattern, false)),
                criterion(v -> v.visitOrderCriterion(List.of("name"), true)));
    }

    @Test
    void findEntitiesByCriteria() {
        withProviders(dao -> {
            dao.save(provider("P1", "Port of Rotterdam", 1, false));
            dao.save(provider("P2", "Port Antwerp", 2, false));
            dao.save(provider("P3", "Havenbedrijf port of call", 3, false));
            dao.save(provider("P4", "O'Brien Shipping", 4, false));
            dao.save(provider("P5", "Rijkswaterstaat", 5, false));
            dao.save(provider("P6", "Port Erased", 6, true));
            return null;
        });
        // The results show the pattern rules. Plain text matches anywhere regardless of case, ^
        // and $ anchor start and end, ? stands for one character and * for any run, ! negates, and
        // (x|y) lists whole names. For example "^p?rt*p$" matches "Port Antwerp" as p, o, rt, "
        // Antwer", p. The erased "Port Erased" never appears.
        assertEquals(List.of("Havenbedrijf port of call", "Port Antwerp", "Port of Rotterdam"), search("port"));
        assertEquals(List.of("Port Antwerp", "Port of Rotterdam"), search("^port"));
        assertEquals(List.of("Havenbedrijf port of call"), search("call$"));
        assertEquals(List.of("Port Antwerp"), search("^p?rt*p$"));
        assertEquals(List.of("O'Brien Shipping", "Rijkswaterstaat"), search("!*port*"));
        assertEquals(List.of("Port Antwerp", "Rijkswaterstaat"), search("(Rijkswaterstaat|Port Antwerp)"));
        assertEquals(List.of("Havenbedrijf port of call", "O'Brien Shipping", "Port of Rotterdam"),
                search("!(Rijkswaterstaat|Port Antwerp)"));

        // Versions from 3 with no upper bound give P3, P4 and P5. Sorted by name, page 0 of size 2
        // holds the first two.
        assertEquals(List.of("Havenbedrijf port of call", "O'Brien Shipping"),
                search(criterion(v -> v.visitLongCriterion(List.of("version"), 3L, null)),
                        criterion(v -> v.visitOrderCriterion(List.of("name"), true)),
                        criterion(v -> v.visitPagingCriterion(0, 2))));
        // Versions 2 to 4 include both bounds, giving P2, P3 and P4. Sorted by name descending,
        // page 1 of size 2 holds only the third name. With an exclusive upper bound, page 1 would
        // be empty.
        assertEquals(List.of("Havenbedrijf port of call"),
                search(criterion(v -> v.visitLongCriterion(List.of("version"), 2L, 4L)),
                        criterion(v -> v.visitOrderCriterion(List.of("name"), false)),
                        criterion(v -> v.visitPagingCriterion(1, 2))));

        // With the true flag and no order criterion, the expected lists also fix the order. The
        // match ignores case, so a lower-case search finds the mixed-case name.
        assertEquals(List.of("Port of Rotterdam", "Havenbedrijf port of call"),
                search(criterion(v -> v.visitStringCriterion(List.of("name"), "Port of", true))));
        assertEquals(List.of("Port Antwerp", "Port of Rotterdam", "Havenbedrijf port of call"),
                search(criterion(v -> v.visitStringCriterion(List.of("name"), "port", true))));
        assertEquals(List.of("O'Brien Shipping"),
                search(criterion(v -> v.visitStringCriterion(List.of("name"), "o'brien", true))));

        // A criterion that reports it makes the data model unsafe; the search is expected to
        // reject it with IllegalArgumentException.
        ICriterion unsafe = new ICriterion() {
            @Override
            public void accept(ICriterionVisitor visitor) {
                visitor.visitColumnsCriterion(List.of("name"));
            }

            @Override
            public boolean makesDataModelUnsafe() {
                return true;
            }
        };
        assertThrows(IllegalArgumentException.class, () -> search(unsafe));
    }
}
