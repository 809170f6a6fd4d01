package nl.raldarel.bics2.common.access;

import nl.technolution.hibernate.IDataTx;

/**
 * Supplies a new instance of a given class. This definition allows for a transactionally bound object in the application server to be provided.
 * 
 * @param <T>
 *            the class of the object supplied.
 */
public interface ITransactionalSupplier<T> {

    /**
     * Supply the resource using the data transaction when required.
     * 
     * @return the supplied transactional resource.
     * @param tx
     *            the data transaction to link the returned instance.
     */
    T get(IDataTx tx);
}
