/*
 * Registers each interface-to-implementation pair held by a ContextProviders with HK2, so Jersey
 * can inject those implementations into the services that ask for the interfaces.
 */
package nl.raldarel.bics2.common.web;

import java.util.Map;

import javax.ws.rs.ext.Provider;

import org.glassfish.hk2.utilities.binding.AbstractBinder;

/**
 * Abstract binder to add context infomration to services
 *
 */
@Provider
class JerseyContextBinder extends AbstractBinder
{
    private final ContextProviders providers;
    
    /**
     * Constructor
     * 
     * @param providers
     */
    JerseyContextBinder(final ContextProviders providers)
    {
        this.providers = providers;
    }

    /*
     * (non-Javadoc)
     * @see org.glassfish.hk2.utilities.binding.AbstractBinder#configure()
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void configure()
    {
        // Iterates a copy taken under the providers' lock, so concurrent add calls cannot disturb
        // the loop; the unchecked cast fits the key to bind's generic signature.
        for(Map.Entry<Class<?>, Object> entry : providers.createMapCopy().entrySet())
        {
            bind(entry.getValue()).to((Class<Object>)entry.getKey());
        }
    }
}
