package nl.raldarel.bics2.common.access.comm;

import nl.raldarel.bics2.common.access.ITransactionalSupplier;

/**
 * Gives an IEriReportingHandler bound to the supplied data transaction.
 */
public interface IEriReportingHandlerSupplier extends ITransactionalSupplier<IEriReportingHandler> {

}
