// Stand-in for the outside library nl.technolution, which cannot be had: written from its callers.
package nl.technolution.hibernate;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

/**
 * Makes an accessor each of whose calls runs in its own transaction, on a facade built for that
 * transaction.
 */
public final class FacadeProxy {

    private FacadeProxy() {
    }

    /**
     * Builds the facade that serves one call.
     * @param <I> the facade interface
     */
    public interface IFacadeBuilder<I> {
        /**
         * @param dataTx the transaction of the call
         * @return the facade working in that transaction
         */
        I build(IDataTx dataTx);
    }

    /**
     * @param <I> the facade interface
     * @param builder builds the facade of each call
     * @param intf the facade interface
     * @param context the started session context
     * @return the transactional accessor
     */
    public static <I> I create(final IFacadeBuilder<I> builder, final Class<I> intf, final SessionContext context) {
        return intf.cast(Proxy.newProxyInstance(intf.getClassLoader(), new Class<?>[] { intf }, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "equals":
                        return proxy == args[0];
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    default:
                        return intf.getName() + "@" + Integer.toHexString(System.identityHashCode(proxy));
                }
            }
            return DataSession.execute(context, dataTx -> {
                try {
                    return method.invoke(builder.build(dataTx), args);
                } catch (InvocationTargetException e) {
                    if (e.getCause() instanceof Error) {
                        throw (Error) e.getCause();
                    }
                    throw (Exception) e.getCause();
                }
            });
        }));
    }
}
