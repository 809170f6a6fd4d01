package nl.raldarel.bics2.common.access.reference;

import java.io.IOException;
import java.io.OutputStream;

import nl.raldarel.bics2.common.entity.DomainEntity;
import nl.raldarel.bics2.common.web.IContextProvider;

/**
 * Service to provide export actions towards files.
 */
public interface ICsvExportService extends IContextProvider {
    /**
     * Output all (active) records from given entity type as CSV to given output stream.
     *
     * @param entityType Entity to consider for output.
     * @param output Destination output.
     * @param <T> Type of entity.
     * @throws IOException In case of exceptions during the generation of output.
     */
    <T extends DomainEntity> void exportToCsv(Class<T> entityType, OutputStream output) throws IOException;
}
