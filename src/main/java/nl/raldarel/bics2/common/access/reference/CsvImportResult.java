package nl.raldarel.bics2.common.access.reference;

/**
 * Indication of the result of an import of reference data in CSV format.
 */
public final class CsvImportResult {
    /**
     * Immutable value; both counts are stored exactly as given, without any range or sum check.
     */
    private final int recordsCreated;
    private final int recordsReplaced;

    /**
     * Construct a new result value.
     *
     * @param recordsCreated Number of records created.
     * @param recordsReplaced Number of records replaced.
     */
    public CsvImportResult(final int recordsCreated, final int recordsReplaced) {
        this.recordsCreated = recordsCreated;
        this.recordsReplaced = recordsReplaced;
    }

    /**
     * Get the number of records created.
     *
     * @return Records created.
     */
    public int getRecordsCreated() {
        return this.recordsCreated;
    }

    /**
     * Get the number of records replaced.
     *
     * @return Records replaced.
     */
    public int getRecordsReplaced() {
        return this.recordsReplaced;
    }
}
