package nl.raldarel.bics2.common.component;

import java.util.EventListener;

import nl.raldarel.bics2.common.component.management.IComponent;

/**
 * Definition of an event which can be subscribed and published.
 *
 * <pre>
 *  
 * T methodA(param) -&gt; publisher() -&gt; executor.execute(task{@link T#methodA(param)})
 * 
 * </pre>
 * 
 * @param <T>
 *          the event interface
 */
public interface IEventSubscriber<T extends EventListener> {
  /**
   * Add a listener to the event.
   * 
   * @param <C>
   *          The component
   * @param component
   *          the component.
   * @param listener
   *          the listener
   */
  <C extends IComponent> void addListener(final C component, final T listener);
}
