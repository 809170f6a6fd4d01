package nl.raldarel.bics2.common.access.reference;

/**
 * Exception indicating an error occurred during CSV import.
 */
public final class CsvImportException extends Exception {
    private final int recordNumber;

    /**
     * Construct a new instance based on the given specific message.
     *
     * @param recordNumber Record number that produced the error.
     * @param message Error message.
     */
    public CsvImportException(final int recordNumber, final String message) {
        super(message);
        this.recordNumber = recordNumber;
    }

    /**
     * Construct a new instance based on the given cause.
     *
     * @param recordNumber Record number that produced the error.
     * @param cause Cause exception.
     */
    public CsvImportException(final int recordNumber, final Throwable cause) {
        // The cause must not be null, since its message is read here; a cause without a message
        // leaves the text null.
        super(cause.getMessage(), cause);
        this.recordNumber = recordNumber;
    }

    /**
     * Every message gets the record number in front, e.g. record 12 gives "Line 12: ..."; a null
     * text shows as "Line 12: null".
     */
    @Override
    public String getMessage() {
        return "Line " + this.recordNumber + ": " + super.getMessage();
    }
}
