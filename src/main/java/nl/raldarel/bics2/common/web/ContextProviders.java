package nl.raldarel.bics2.common.web;

import com.google.common.base.Preconditions;

import java.util.HashMap;
import java.util.Map;

/**
 * Class that keeps all the context providers. Context provider are objects that
 * are bound by Jersey to provider service classes. The provider has to implement
 * an interface that must be extended by the service class so that it can be bound.
 */
public final class ContextProviders
{
    /**
     * Guards every access to providers, because the map is a plain HashMap with no locking of its
     * own.
     */
    private final Object dataSync = new Object();
    private final Map<Class<?>, Object> providers;

    /**
     * Constructor
     */
    @SuppressWarnings("unchecked")
    public ContextProviders()
    {
        providers = new HashMap<Class<?>, Object>();
    }

    /**
     * Constructor
     *
     * @param interfaceClazz
     * @param provider
     */
    @SuppressWarnings("unchecked")
    public <I extends IContextProvider, T extends I> ContextProviders(final Class<I> interfaceClazz, final T provider)
    {
        providers = new HashMap<Class<?>, Object>();
        add(interfaceClazz, provider);
    }

    /**
     * Adds a provider
     *
     * @param interfaceClass
     * @param interfaceImpl
     */
    public <I extends IContextProvider, T extends I> void add(final Class<I> interfaceClass, final T interfaceImpl)
    {
        // Only interface types are accepted as keys. A second add with the same interface replaces
        // the earlier provider.
        Preconditions.checkArgument(interfaceClass.isInterface(), "interface class is not an interface");

        synchronized(dataSync)
        {
            providers.put(interfaceClass, interfaceImpl);
        }
    }

    /**
     * Clears all providers effectively destroying itself.
     */
    @SuppressWarnings("unchecked")
    public void clear()
    {
        synchronized(dataSync)
        {
            providers.clear();
        }
    }

    /**
     * Creates a copy of the providers in the map.
     *
     * @return
     */
    @SuppressWarnings("unchecked")
    Map<Class<?>, Object> createMapCopy()
    {
        synchronized(dataSync)
        {
            // The copy is taken under the lock, so callers can iterate it without holding the lock
            // while other threads add or clear.
            return new HashMap<Class<?>, Object>(providers);
        }
    }
    
    /**
     * Returns the provider of this interface/ class type
     * 
     * @param <I>
     * @param providerClazz
     * @return
     */
    public <I> I getProvider(final Class<I> providerClazz)
    {
    	// Lookup is by exact key, so asking for a super- or subtype of the registered interface
    	// finds nothing.
    	final Object provider = createMapCopy().get(providerClazz);
    	// isInstance is false for null, so a missing entry ends in the same exception as a
    	// provider of the wrong type.
    	if (!providerClazz.isInstance(provider))
    	{
    		throw new IllegalStateException(String.format("Context provider of type '%s' does not exist", providerClazz.getSimpleName()));
    	}
    	return providerClazz.cast(provider);
    }
}
