package nl.raldarel.bics2.common.access.reference;

import java.util.Collection;
import java.util.List;

import nl.raldarel.bics2.common.entity.personal.Address;
import nl.raldarel.bics2.common.entity.personal.Hull;
import nl.raldarel.bics2.common.entity.personal.HullUid;
import nl.raldarel.bics2.common.entity.personal.PersonalEntity;
import nl.raldarel.bics2.common.persistence.dao.AbstractDao;
import nl.raldarel.bics2.common.web.IContextProvider;

import org.joda.time.DateTime;

/**
 * Service to retrieve persistent data.
 * Given the entities used this data is actually not transient and may safely be stored in the (HTTP) session.
 */
public interface IPersonalQueryService extends IContextProvider {

    /**
     * Find the address with the given domain key.
     *
     * @param domainKey Key to search for.
     * @return Address found, null otherwise.
     */
    Address findAddressByDomainKey(String domainKey);

    /**
     * Search for the address by organization and specific address.
     *
     * @param identification Address ID to search for.
     * @return Address found, or null if none was found.
     */
    Address findAddressByIdentification(String identification);

    /**
     * Retrieve the sender address that is allocated to the sending.
     *
     * @return The address for the sender.
     */
    Address getSenderAddress();

    /**
     * Find the hull for given unique Uid.
     *
     * @param uid How to identify the ship.
     * @return Identified entity or null when no match is found.
     */
    Hull findHullByUid(HullUid uid);

    /**
     * Find the hull for given domain key.
     *
     * @param domainKey Key identifying the hull.
     * @return Identified entity or null when no match is found.
     */
    Hull findHullByDomainKey(String domainKey);

    /**
     * Load all known hulls.
     *
     * @return List of all known hulls.
     */
    List<Hull> getAllHulls();

    /**
     * Load all known addresses.
     *
     * @return List of all known addresses.
     */
    List<Address> getAllAddresses();

    /**
     * Retrieve the last modification time of a hull entry.
     *
     * @return Last modification time or null if nothing is found.
     */
    DateTime getLastModifiedHullTime();

    /**
     * Process the hull entities in batches.
     *
     * @param processor Implementation to process.
     */
    void getHulls(final AbstractDao.IBatchProcessor<Hull> processor);

    /**
     * Find an entity of given type with given domain key.
     *
     * @param type Entity Type to search for.
     * @param domainKey The key to search for.
     * @return Entity with given key or null if no match was found.
     * @param <T> Type of entity.
     */
    <T extends PersonalEntity> T findByDomainKey(final Class<T> type, final String domainKey);

    /**
     * Find all entities of given type with given domain keys.
     *
     * @param type Entity Type to search for.
     * @param domainKeys The keys to search for.
     * @return List of the found entities that matches the keys.
     * @param <T> Type of entity.
     */
    <T extends PersonalEntity> List<T> findByDomainKeys(final Class<T> type, final Collection<String> domainKeys);
}
