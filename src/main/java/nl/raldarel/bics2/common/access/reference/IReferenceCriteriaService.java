package nl.raldarel.bics2.common.access.reference;

import java.util.List;

import nl.raldarel.bics2.common.entity.DomainEntity;
import nl.raldarel.bics2.common.model.criteria.ICriterion;
import nl.raldarel.bics2.common.web.IContextProvider;

/**
 * Service interface to retrieve criteria based lookups.
 */
public interface IReferenceCriteriaService extends IContextProvider {
    /**
     * Retrieve all entities that conform to given criteria.
     *
     * @param type Entity type to lookup.
     * @param criteria List of criteria to conform to.
     * @param <T> Entity type to search for.
     * @return List of matching entities, empty list when no match was found.
     */
    <T extends DomainEntity> List<T> findEntitiesByCriteria(final Class<T> type, final List<ICriterion> criteria);

}
