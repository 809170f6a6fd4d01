// Stand-in for the outside library nl.technolution, which cannot be had: written from its callers.
package nl.technolution.hibernate;

import org.hibernate.Session;
import org.hibernate.Transaction;

/**
 * Runs work in a dedicated session and transaction: committed when the work ends, rolled back
 * when it throws.
 */
public final class DataSession {

    private DataSession() {
    }

    /**
     * @param context the started session context
     * @param runnable the work
     */
    public static void runInDedicatedSession(final SessionContext context, final IDataSession.IRunnable runnable) {
        execute(context, dataTx -> {
            runnable.run(dataTx);
            return null;
        });
    }

    /**
     * @param <T> type of the result
     * @param context the started session context
     * @param callable the work
     * @return the result of the work
     */
    public static <T> T callInDedicatedSession(final SessionContext context, final IDataSession.ICallable<T> callable) {
        return execute(context, callable::call);
    }

    /**
     * @param <E> type of the exception
     * @param context the started session context
     * @param runnable the work
     * @throws E the exception of the work, after the rollback
     */
    public static <E extends Exception> void runInDedicatedSession(final SessionContext context,
            final IDataSession.IRunnableWithException<E> runnable) throws E {
        DataSession.<Void, E>execute(context, dataTx -> {
            runnable.run(dataTx);
            return null;
        });
    }

    interface IWork<T, E extends Exception> {
        T call(IDataTx dataTx) throws E;
    }

    static <T, E extends Exception> T execute(final SessionContext context, final IWork<T, E> work) throws E {
        try (Session session = context.getSessionFactory().openSession()) {
            final Transaction tx = session.beginTransaction();
            try {
                final T result = work.call(() -> session);
                tx.commit();
                return result;
            } catch (Exception | Error e) {
                if (tx.isActive()) {
                    tx.rollback();
                }
                throw e;
            }
        }
    }
}
