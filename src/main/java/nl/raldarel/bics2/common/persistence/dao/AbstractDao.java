package nl.raldarel.bics2.common.persistence.dao;

import java.util.Collection;
import java.util.List;

import nl.raldarel.bics2.common.entity.BaseEntity;
import nl.technolution.core.UnsafeCast;
import nl.technolution.hibernate.IDataTx;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.query.Query;

/**
 * Base class for all Data Access Objects. Provides some typical Hibernate query methods.
 * @param <T> the type representing the database entity for which these methods are invoked.
 */
public abstract class AbstractDao<T extends BaseEntity> {

    /**
     * Batch size for queryInBatches; a batch shorter than this ends the loop.
     */
    private static final int BATCH_SIZE = 1000;

    /**
     * {@link IDataTx} used by the {@link AbstractDao}.
     */
    protected final IDataTx dataTx;

    private final Class<T> entityClass;

    /**
     * Protected constructor that sets the {@link IDataTx} used by the {@link AbstractDao}.
     * @param dataTx DataTx
     * @param entityClazz all entities persisted by this DAO
     */
    protected AbstractDao(final IDataTx dataTx, final Class<T> entityClazz) {
        this.dataTx = dataTx;
        entityClass = entityClazz;
    }

    /**
     * @return the class of entities saved by this DAO.
     */
    protected final Class<T> getEntityClass() {
        return entityClass;
    }

    /**
     * Saves the given entity.
     * @param entity the entity to be saved
     */
    public void save(final T entity) {
        dataTx.getHibernateSession().save(entity);
    }

    /**
     * Saves or updates the given entity.
     * @param entity the entity to be saved or updated
     */
    public void saveOrUpdate(final T entity) {
        dataTx.getHibernateSession().saveOrUpdate(entity);
    }

    /**
     * Updates the given entity.
     * @param entity the entity to be updated
     */
    public void update(final T entity) {
        dataTx.getHibernateSession().update(entity);
    }

    /**
     * Deletes the given entity.
     * @param entity the entity to be deleted
     */
    public void delete(final T entity) {
        dataTx.getHibernateSession().delete(entity);
    }

    /**
     * Deletes all entities provided by the {@link Iterable}.
     * @param entities the entities to be deleted
     */
    public void delete(final Iterable<T> entities) {
        // Each entity goes through delete(T), so a subclass override such as a soft delete applies
        // here too.
        for (final T entity : entities) {
            delete(entity);
        }
    }

    /**
     * @return all T entities in the database.
     */
    public final List<T> getAll() {
        final Criteria criteria = getActiveRecordsCriteria();
        // Joined rows can repeat a root entity; this transformer keeps one instance of each.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return list(criteria);
    }

    /**
     * Use this method to process all <code>T</code> from the database. To prevent running out of memory the entities are
     * handed to the processor in batches of 1000.
     * @param processor the processor handling each batch
     */
    public final void getAllBatched(final IBatchProcessor<T> processor) {
        queryInBatches(getActiveRecordsCriteria(), processor);
    }

    /**
     * Creates the named query called after this DAO class and the calling method.
     * @param clazz query result class
     * @return a named {@link Query} of the correct type
     */
    protected final <U> Query<U> getNamedQuery(final Class<U> clazz) {
        // The named query must be registered as "<concrete DAO simple name>.<calling method>".
        // getClass() gives the runtime subclass, not AbstractDao.
        return dataTx.getHibernateSession().createNamedQuery(getQueryName(), clazz);
    }

    /**
     * Creates the untyped named query called after this DAO class and the calling method.
     * @return a named {@link Query}
     */
    protected final Query<?> getNamedUpdateQuery() {
        return dataTx.getHibernateSession().createNamedQuery(getQueryName());
    }

    // Name is "<DaoClass>.<calling method>"; index 3 is the caller of getNamedQuery/getNamedUpdateQuery.
    private String getQueryName() {
        final StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        // getQueryName must be called directly from getNamedQuery or getNamedUpdateQuery; any
        // extra wrapper shifts the caller's index. Math.min keeps the index in bounds if the trace
        // is shorter.
        final int index = Math.min(stackTrace.length - 1, 3);
        return getClass().getSimpleName() + "." + stackTrace[index].getMethodName();
    }

    /**
     * @return a {@link Criteria} object for the entities of this DAO; subclasses may limit it to the active records.
     */
    protected Criteria getActiveRecordsCriteria() {
        // This base version has no erased filter. Subclasses override it to restrict rows.
        return dataTx.getHibernateSession().createCriteria(getEntityClass());
    }

    /**
     * Helper method for preventing the multiple "unchecked cast" warnings in our codebase.
     * @param query typed query
     * @return the result of the query
     */
    protected final List<T> list(final Query<T> query) {
        return query.list();
    }

    /**
     * Helper method for preventing the multiple "unchecked cast" warnings in our codebase.
     * @param criteria typed criteria
     * @return the result of the criteria query
     */
    protected final List<T> list(final Criteria criteria) {
        // The unchecked cast relies on the Criteria having been created for T with no projection.
        return UnsafeCast.cast(criteria.list());
    }

    /**
     * Executes the provided {@link Criteria} object, and hands batches of {@link T} objects to the provided {@link IBatchProcessor}.
     * @param criteria the {@link Criteria} object which will retrieve the objects to be processed at a later stage.
     * @param processor the {@link IBatchProcessor} which will handle the objects provided.
     */
    private void queryInBatches(final Criteria criteria, final IBatchProcessor<T> processor) {
        // Pages through the rows by offset, advancing by the number of rows received. With 2000
        // rows the batches are 1000, 1000, then an empty one.
        criteria.setMaxResults(BATCH_SIZE);
        int batchStart = 0;
        int numResults = 0;
        do {
            criteria.setFirstResult(batchStart);
            final List<T> result = list(criteria);
            numResults = result.size();
            batchStart += numResults;
            // The processor is also called with an empty list: once for an empty table, and after
            // a final full batch.
            processor.process(result);
        } while (numResults == BATCH_SIZE);
    }

    /**
     * Helper method for preventing the multiple "unchecked cast" warnings in our codebase.
     * @param query typed query
     * @return the result of the query
     */
    protected final T uniqueResult(final Query<T> query) {
        return query.uniqueResult();
    }

    /**
     * Fetches the entity by its primary key.
     * @param primaryKey the primary key of the entity
     * @return the fetched entity, <code>null</code> if it could not be found
     */
    public T findByPrimaryKey(final int primaryKey) {
        // session.get returns null when no row exists. The int key is boxed to Integer, and this
        // bypasses getActiveRecordsCriteria, so erased records are returned too.
        return dataTx.getHibernateSession().get(getEntityClass(), primaryKey);
    }

    /**
     * Interface defining a batch processor, which can execute actions on batches of entities from this {@link AbstractDao}.
     * @param <T> the type of object this {@link IBatchProcessor} handles.
     */
    public interface IBatchProcessor<T> {

        /**
         * Process the provided batch of entities of type <T>.
         * @param entities the collection of entities to be processed.
         */
        void process(Collection<T> entities);
    }
}
