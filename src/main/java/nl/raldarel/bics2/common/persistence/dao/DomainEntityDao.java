package nl.raldarel.bics2.common.persistence.dao;

import com.google.common.base.Preconditions;
import com.google.common.collect.Iterables;

import java.util.List;

import nl.raldarel.bics2.common.entity.DomainEntity;
import nl.raldarel.bics2.common.model.criteria.ICriterion;
import nl.raldarel.bics2.common.persistence.CriterionVisitor;
import nl.raldarel.bics2.common.type.annotation.database.DBDomainKey;
import nl.raldarel.bics2.common.util.entity.EntityHelper;
import nl.technolution.core.UnsafeCast;
import nl.technolution.hibernate.IDataTx;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;

/**
 * Base class for all entities which have a domainKey as the identifying field.
 * @param <T> the domain entity type.
 */
public abstract class DomainEntityDao<T extends DomainEntity> extends ErasebleEntityDao<T> {

    protected final String fieldDomainKey;

    protected DomainEntityDao(final IDataTx dataTx, final Class<T> clazz) {
        super(dataTx, clazz);
        fieldDomainKey = EntityHelper.getFieldNameForAnnotation(clazz, DBDomainKey.class);
    }

    @Override
    public final void delete(final T entity) {
        // Soft delete: the current record found by domain key is flagged as erased, and nothing is
        // removed from the session. If no record is found, nothing happens. The passed instance
        // itself is not changed.
        final T currentRecord = findCurrentRecord(entity);
        if (currentRecord != null) {
            currentRecord.setErased(true);
        }
    }

    /**
     * Required lookup method, based on the domainkey.
     * @param domainKey the domain key used to lookup a domain entity
     * @return the domain entity with the provided domain key
     */
    public abstract T findByDomainKey(final String domainKey);

    /**
     * @param entity the entity to identify if it already exists.
     * @return The most recent copy of the given entity in the database
     */
    public final T findCurrentRecord(final T entity) {
        // Identity is the domain key, so any record with the same key counts as the current copy.
        return findByDomainKey(entity.getDomainKey());
    }

    /**
     * Returns all entities that match the given criteria.
     * @param criteria the criteria used for query
     * @return list of entities matching criteria
     */
    public final List<T> findEntitiesByCriteria(final List<ICriterion> criteria) {
        // Criteria that make the data model unsafe are rejected with IllegalArgumentException,
        // because callers expect complete entities. An empty list passes and returns all active
        // records.
        Preconditions.checkArgument(!Iterables.any(criteria, criterion -> criterion.makesDataModelUnsafe()),
                "list of criteria must not contain an instance which makes the data model unsafe. We want a complete object to be returned here, not only part of it");
        // Paging is included, so ordering and paging criteria apply to this result.
        final Criteria entityCriteria = createHibernateCriteria(criteria, true);
        return UnsafeCast.cast(entityCriteria.list());
    }

    /**
     * Creates the hibernate {@link Criteria} used by subclasses to add their custom {@link ICriterion}s to.
     * @param criteria the criteria used to filter the result set on.
     * @param includePaging include setting of {@link ICriterion}s describing the ordering, and paging of the result set of the returned criteria object.
     * @return the hibernate {@link Criteria} resulting from the provided {@link ICriterion}s.
     */
    protected Criteria createHibernateCriteria(final List<ICriterion> criteria, final boolean includePaging) {
        final Criteria entityCriteria = getActiveRecordsCriteria();
        // Keeps one instance per entity when criteria add joins that repeat root rows.
        entityCriteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        final CriterionVisitor visitor = new CriterionVisitor(entityCriteria, fieldDomainKey, includePaging);
        for (final ICriterion criterion : criteria) {
            criterion.accept(visitor);
        }
        return entityCriteria;
    }

}
