package nl.raldarel.bics2.common.access.reference;

import nl.raldarel.bics2.common.access.ITransactionalSupplier;

/**
 * Interface for managing the lifecycles of a uow/em per handle .
 */
public interface IPersonalDataHandlerSupplier extends ITransactionalSupplier<IPersonalDataHandler> {

}
