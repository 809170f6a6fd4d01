package nl.raldarel.bics2.common.access.reference;

import java.io.IOException;
import java.io.InputStream;

/**
 * Import service interface to take care of importing CSV files for the hulls and addresses.
 */
public interface IPersonalImportService {
    /**
     * Import a hull CSV as template per parameters.
     *
     * @param ignoreInvalid If true, invalid rows will be ignored instead of stopping the import.
     * @param input CSV file to use as input.
     * @return Result of the import.
     * @throws IOException In case of failures during import.
     * @throws CsvImportException In case of failures during import.
     */
    CsvImportResult importHulls(final boolean ignoreInvalid, final InputStream input)
            throws IOException, CsvImportException;

    /**
     * Import an address CSV as template per parameters.
     *
     * @param ignoreInvalid If true, invalid rows will be ignored instead of stopping the import.
     * @param input CSV file to use as input.
     * @return Result of the import.
     * @throws IOException In case of failures during import.
     * @throws CsvImportException In case of failures during import.
     */
    CsvImportResult importAddresses(final boolean ignoreInvalid, final InputStream input)
            throws IOException, CsvImportException;
}
