package nl.raldarel.bics2.common.access.reference;

import nl.raldarel.bics2.common.entity.DomainEntity;
import nl.raldarel.bics2.common.entity.personal.Address;
import nl.raldarel.bics2.common.entity.personal.Hull;
import nl.raldarel.bics2.common.entity.personal.PersonalEntity;

/**
 * Map entities to types of personal data that can be used for import/export actions.
 * Allows for easy determination of entity - personal data type mapping.
 */
public enum EPersonalType {
    ADDRESS(Address.class),
    HULL(Hull.class);

    private final Class<? extends PersonalEntity> mappedClass;

    EPersonalType(final Class<? extends PersonalEntity> mappedClass) {
        this.mappedClass = mappedClass;
    }

    /**
     * Retrieve the entity mapped to this personal data type.
     *
     * @return Entity class type.
     */
    public Class<? extends PersonalEntity> getMappedClass() {
        return this.mappedClass;
    }

    /**
     * Retrieve the corresponding type for a given domain entity. If there is no yet such mapping,
     * it returns null.
     *
     * @param type Domain entity type that you want to retrieve.
     * @return Personal data type that matches.
     */
    public static EPersonalType fromClass(final Class<? extends DomainEntity> type) {
        // Values are tried in declaration order and the first assignable match wins, so subclasses
        // of Address or Hull map too. An unmapped type returns null, and a null type throws
        // NullPointerException.
        for (final EPersonalType mapper : values()) {
            if (mapper.mappedClass.isAssignableFrom(type)) {
                return mapper;
            }
        }
        return null;
    }
}
