// Stand-in for the outside library nl.technolution, which cannot be had: written from its callers.
package nl.technolution.hibernate;

/**
 * The kinds of work that run in a data session.
 */
public interface IDataSession {

    /** Work without a result. */
    interface IRunnable {
        /** @param dataTx the transaction to work in */
        void run(IDataTx dataTx);
    }

    /**
     * Work with a result.
     * @param <T> type of the result
     */
    interface ICallable<T> {
        /**
         * @param dataTx the transaction to work in
         * @return the result
         */
        T call(IDataTx dataTx);
    }

    /**
     * Work without a result that may throw a checked exception.
     * @param <E> type of the exception
     */
    interface IRunnableWithException<E extends Exception> {
        /**
         * @param dataTx the transaction to work in
         * @throws E when the work fails
         */
        void run(IDataTx dataTx) throws E;
    }
}
