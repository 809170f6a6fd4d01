package nl.raldarel.bics2.common.access.reference;

import java.util.Collection;
import java.util.List;

import nl.raldarel.bics2.common.entity.refdata.ContainerType;
import nl.raldarel.bics2.common.entity.refdata.Country;
import nl.raldarel.bics2.common.entity.refdata.DangerousGood;
import nl.raldarel.bics2.common.entity.refdata.DangerousGoodMatch;
import nl.raldarel.bics2.common.entity.refdata.Location;
import nl.raldarel.bics2.common.entity.refdata.NonDangerousGood;
import nl.raldarel.bics2.common.entity.refdata.PackingType;
import nl.raldarel.bics2.common.entity.refdata.Provider;
import nl.raldarel.bics2.common.entity.refdata.ReferenceEntity;
import nl.raldarel.bics2.common.entity.refdata.ReportingPoint;
import nl.raldarel.bics2.common.entity.refdata.VesselType;
import nl.raldarel.bics2.common.web.IContextProvider;

/**
 * Service interface to retrieve generic lookups.
 */
public interface IReferenceQueryService extends IContextProvider {
    /**
     * Find the entity that matches the given match.
     *
     * @param dangerousGoodMatch Match to use.
     * @return Found dangerous good (list) or empty list if none was found.
     */
    List<DangerousGood> findDangerousGoodMatch(DangerousGoodMatch dangerousGoodMatch);

    /**
     * Search for matching dangerous good, using the adnr code.
     *
     * @param adnrCode code to use.
     * @return Entity or null when not found.
     */
    DangerousGood findDangerousGoodByAdnrCode(final String adnrCode);

    /**
     * Search for matching nondangerous good, using the hs code.
     *
     * @param hsCode code to use.
     * @return Entity or null when not found.
     */
    NonDangerousGood findNonDangerousGoodByHSCode(final String hsCode);

    /**
     * Search for matching nondangerous good, using the hs code.
     * The given hs code will be truncated when no match is found. This will happen
     * until a match is found, or the hscode ends up being empty.
     * Note: {@link #findNonDangerousGoodByHSCode(String)}, will be tried first.
     *
     * @param hsCode code to use.
     * @return Entity or null when not found.
     */
    NonDangerousGood findNonDangerousGoodByHSCodeUsingFallback(final String hsCode);

    /**
     * Mask for searching a provider entity.
     *
     * @param id Provider id to search for.
     * @return Entity or null when no match was found.
     */
    Provider findProviderById(final String id);

    /**
     * Mask for search a location by SrsCode.
     *
     * @param srsCode Code to use.
     * @return Found location entity or null if not found.
     */
    Location findLocationBySrsCode(final String srsCode);

    /**
     * Same as {@link #findLocationBySrsCode(String)} but allows for fallbacks.
     * @param srsCode Code to use.
     * @return Found location entity, null otherwise.
     */
    Location findLocationBySrsCodeUsingFallback(final String srsCode);

    /**
     * Find a reporting point with given traffic center.
     *
     * @param trafficCenter Center to use when searching.
     * @return Matching reporting point, null otherwise.
     */
    ReportingPoint findReportingPointByTrafficCenter(final String trafficCenter);

    /**
     * Find ConvoyType by the UNREC28 identifier.
     *
     * @param unRec28Id Id to search for.
     * @return Found vessel type, null otherwise.
     */
    VesselType findVesselTypeByUNRec28(final String unRec28Id);

    /**
     * Find container type by id.
     *
     * @param id Id to search for.
     * @return Found container type, null otherwise.
     */
    ContainerType findContainerTypeById(final String id);

    /**
     * Same as {@link #findContainerTypeById(String)} but is able to use fallbacks
     * when it fails to find an exact match.
     *
     * @param id Id to search for.
     * @return Found container type, null otherwise.
     */
    ContainerType findContainerTypeByIdUsingFallback(final String id);

    /**
     * Get packing type by id.
     *
     * @param id Id to search for.
     * @return Found packing type, null otherwise.
     */
    PackingType findPackingTypeById(final String id);

    /**
     * Retrieve country instance using the code.
     *
     * @param code Code of the country to retrieve.
     * @return Found country, null when not found.
     */
    Country findCountryByCode(final String code);

    /**
     * Find all linked reporting points to a given SRS prefix.
     *
     * @param srsPrefix Location prefix to use as link.
     * @return List of linked reporting points (maybe empty).
     */
    List<ReportingPoint> findLinkedReportingPointsForSrsPrefix(final String srsPrefix);

    /**
     * Find all reporting points that are connected with given provider
     * by traffic links.
     *
     * @param providerId Id of the provider to search for.
     * @return All found reporting points for given Id, can be empty.
     */
    List<ReportingPoint> findReportingPointsByProviderId(final String providerId);

    /**
     * Fetch all convoy types.
     *
     * @return All convoytypes, can be empty.
     */
    List<VesselType> getAllConvoyTypes();

    /**
     * Find an entity of given type with given domain key.
     *
     * @param type Entity Type to search for.
     * @param domainKey The key to search for.
     * @return Entity with given key or null if no match was found.
     * @param <T> Type of entity.
     */
    <T extends ReferenceEntity> T findByDomainKey(final Class<T> type, final String domainKey);

    /**
     * Find all entities of given type with given domain keys.
     *
     * @param type Entity Type to search for.
     * @param domainKeys The keys to search for.
     * @return List of the found entities that matches the keys.
     * @param <T> Type of entity.
     */
    <T extends ReferenceEntity> List<T> findByDomainKeys(final Class<T> type, final Collection<String> domainKeys);
}
