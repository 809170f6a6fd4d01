package nl.raldarel.bics2.common.persistence.dao;

import nl.raldarel.bics2.common.entity.ErasebleEntity;
import nl.technolution.hibernate.IDataTx;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.joda.time.DateTime;

/**
 * Base class for all entities which implement the IErasable interface.
 * @param <T> the type of entity for which this dao is used.
 */
public abstract class ErasebleEntityDao<T extends ErasebleEntity> extends AbstractDao<T> {

    /**
     * Name of the erased field.
     */
    protected static final String FIELD_ERASED = "erased";

    /**
     * Name of the "last-modified" field.
     */
    protected static final String FIELD_LAST_MODIFIED = "lastModified";

    protected ErasebleEntityDao(final IDataTx dataTx, final Class<T> clazz) {
        super(dataTx, clazz);
    }

    /**
     * Obtains the number of records that are not erased, in the table represented by this DAO.
     * @return total number of records that are not erased
     */
    public final long countAll() {
        final Criteria crit = getActiveRecordsCriteria();
        crit.setProjection(Projections.rowCount());
        // rowCount yields a Long.
        return (Long) crit.uniqueResult();
    }

    /*
     * This {@link Criteria} implicitly limits the results returned to the records which are not erased.
     * @return a {@link Criteria} object implicitly limiting the results returned to the records which are not erased.
     */
    @Override
    protected Criteria getActiveRecordsCriteria() {
        final Criteria criteria = dataTx.getHibernateSession().createCriteria(getEntityClass());
        // Every query built here excludes erased rows, including getAll, getAllBatched, countAll
        // and createHibernateCriteria.
        criteria.add(Restrictions.eq(FIELD_ERASED, false));
        return criteria;
    }

    /**
     * Obtains the timestamp of the "most recently modified" record in the database that is not erased.
     * @return timestamp of the last modification of any record that is not erased
     */
    public final DateTime getMaxLastModifiedCurrent() {
        final Criteria criteria = getActiveRecordsCriteria().setProjection(Projections.max(FIELD_LAST_MODIFIED));
        // Returns null when there are no active records, since max over an empty set is null.
        return (DateTime) criteria.uniqueResult();
    }
}
