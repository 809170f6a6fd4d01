package nl.raldarel.bics2.common.entity.refdata;

import nl.raldarel.bics2.common.entity.DomainEntity;

/**
 * Maps each kind of reference data to the entity class that stores it.
 */
public enum EReferenceType {

    /*
     * Implementors.
     */
    CONTAINER_TYPE(ContainerType.class),
    COUNTRY(Country.class),
    DANGEROUS_GOOD(DangerousGood.class),
    LOCATION(Location.class),
    NON_DANGEROUS_GOOD(NonDangerousGood.class),
    PACKING_TYPE(PackingType.class),
    VESSEL_TYPE(VesselType.class),
    PROVIDER(Provider.class),
    REPORTING_POINT(ReportingPoint.class),
    LOCATION_REPORTING_POINT(LocationReportingPointLink.class);

    /*
     * Fields.
     */
    private final Class<? extends ReferenceEntity> mappedClass;

    /*
     * Constructors.
     */
    private EReferenceType(Class<? extends ReferenceEntity> mappedClass) {
        this.mappedClass = mappedClass;
    }

    public Class<? extends ReferenceEntity> getMappedClass() {
        return mappedClass;
    }

    /**
     * Translates an entity class to its correct reference type. Subclasses of a
     * mapped class are mapped to the same type as the mapped class.
     *
     * @param mappedClass the entity class
     * @return the corresponding type, or null if not found
     */
    public static EReferenceType fromClass(final Class<? extends DomainEntity> mappedClass) {
        // The first constant in declaration order whose class is a supertype (or the same class)
        // wins. Keep a more specific class before any class it extends.
        for (EReferenceType mapper : values()) {
            if (mapper.mappedClass.isAssignableFrom(mappedClass)) {
                return mapper;
            }
        }

        // Returned for DomainEntity classes that extend none of the mapped classes.
        return null;
    }

}
