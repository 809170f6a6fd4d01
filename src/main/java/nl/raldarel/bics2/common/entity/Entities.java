package nl.raldarel.bics2.common.entity;

/**
 * Data matching methods for persistent objects.
 */
public final class Entities {
    
    /**
     * Prevent instantiation.
     */
    private Entities() {}
    
    
    /**
     * @return true if the two given entities have the same primary key[PK] (a==b).
     * @param <T> the entity type
     * @param a to test
     * @param b to test
     */
    public static <T extends BaseEntity> boolean identical(T a, T b) {
        // Only keys are compared. Two unsaved entities both have key 0, so they count as
        // identical.
        return a.getPrimaryKey() == b.getPrimaryKey();
    }
}
