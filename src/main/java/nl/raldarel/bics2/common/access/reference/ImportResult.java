package nl.raldarel.bics2.common.access.reference;

/**
 * Result of an complex domain import attempt.
 *
 * @param <T> The resulting domain entity.
 */
public final class ImportResult<T> {
    /**
     * Description of the action performed during an import.
     */
    public enum EImportAction {
        /** New entity created. */
        CREATED,
        /** Existing entity updated. */
        UPDATED,
        /** No changes were made to the entity. */
        NO_CHANGE,
        /** Existing entity left unchanged. */
        SKIPPED,
    }

    /**
     * Immutable pair; neither field is checked, so a caller may receive a null entity or null
     * action.
     */
    private final T entity;
    private final EImportAction action;

    /**
     * Construct a new instance with the given entity.
     *
     * @param entity Resulting entity.
     * @param action Action performed on the entity.
     */
    public ImportResult(final T entity, final EImportAction action) {
        this.entity = entity;
        this.action = action;
    }

    /**
     * Get the resulting entity.
     *
     * @return Wrapped entity.
     */
    public T getEntity() {
        return this.entity;
    }

    /**
     * Get the resulting action performed during the import.
     *
     * @return Action performed.
     */
    public EImportAction getAction() {
        return this.action;
    }
}
