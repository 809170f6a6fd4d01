package nl.raldarel.bics2.common.entity.voyage;

/** Operational status of a voyage. */
public enum EOperationalStatus {

    /** Planned, not yet active. */
    PLANNED(false, false),
    /** Active and reported, not in reporting. */
    ACTIVE_REPORTED(true, false),
    /**
     * Every ACTIVE_ constant is active. Those with REPORTING in the name also set reporting, which
     * blocks editing and archiving.
     */
    ACTIVE_UNREPORTED(true, false),
    ACTIVE_REPORTING_NEW(true, true),
    ACTIVE_REPORTING_MODIFY(true, true),
    ACTIVE_REPORTING_CANCEL(true, true),
    ACTIVE_REPORTING_END(true, true),
    ACTIVE_REPORTED_END(true, false),
    ACTIVE_REPORTING_INTERRUPTION(true, true),
    ACTIVE_REPORTED_INTERRUPTED(true, false),
    ACTIVE_REPORTING_RESTART(true, true),
    ACTIVE_CANCELED(true, false),
    /** Archived. */
    ARCHIVED(false, false),
    /** Deleted */
    DELETED(false, false);

    private final boolean active;
    private final boolean reporting;

    private EOperationalStatus(boolean active, boolean reporting) {
        this.active = active;
        this.reporting = reporting;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isReporting() {
        return reporting;
    }

    /**
     * ACTIVE_UNREPORTED and ACTIVE_CANCELED are active but do not count as reported.
     */
    public boolean isReported() {
        return this == ACTIVE_REPORTED || this == ACTIVE_REPORTED_INTERRUPTED
            || this == ACTIVE_REPORTED_END;
    }

    public boolean isUnreported() {
        return this == ACTIVE_UNREPORTED;
    }

    public boolean isPlanned() {
        return this == PLANNED;
    }

    public boolean isArchived() {
        return this == ARCHIVED;
    }

    public boolean isDeleted() {
        return this == DELETED;
    }

    public boolean isPaused() {
        return this == ACTIVE_REPORTED_INTERRUPTED;
    }

    public boolean isEnded() {
        return this == ACTIVE_REPORTED_END;
    }

    /**
     * @return {@code true} if the voyage may be edited, {@code false} otherwise.
     */
    public boolean canEdit() {
        // For example, ACTIVE_REPORTED_INTERRUPTED and ACTIVE_CANCELED may be edited, but
        // ACTIVE_REPORTED_END may not.
        return !isReporting() && !isArchived() && !isEnded() && !isDeleted();
    }

    /**
     * @return {@code true} if the voyage may be deleted, {@code false} otherwise.
     */
    public boolean canDelete() {
        // An active voyage cannot be deleted directly; it has to be archived first.
        return isArchived() || isPlanned();
    }

    /**
     * @return {@code true} if the voyage may be archived, {@code false} otherwise.
     */
    public boolean canArchive() {
        // Unlike canEdit, an ended voyage may still be archived.
        return !isReporting() && !isArchived() && !isDeleted();
    }

    /**
     * @return {@code true} if a planned or a previously unreported voyage may be
     *         reported, {@code false} otherwise.
     */
    public boolean canReportNew() {
        return isPlanned() || isUnreported();
    }

}
