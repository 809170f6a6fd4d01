package nl.raldarel.bics2.common.component.management;

import com.google.common.base.Preconditions;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.EventListener;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import nl.raldarel.bics2.common.component.IEventSubscriber;
import nl.technolution.core.Log;

import org.slf4j.Logger;

/**
 * Container for an event listener interface, and the logics to support subscription and publishing
 * of events.
 *
 * <pre>
 *
 * T methodA(param) -&gt; publisher() -&gt; executor.execute(task{@link T#methodA(param)})
 *
 * </pre>
 *
 * @param <T> the event interface
 */
public final class EventDefinition<T extends EventListener> implements IActivatable {
  private static final Logger LOG = Log.getLogger();

  private final Object dataSync = new Object();
  private final Class<T> listenerClazz;
  private final IDispatcher dispatcher;
  private final T eventPublisher;
  private final IEventSubscriber<T> eventSubscriber;
  /**
   * The LinkedHashMap keeps subscription order, so the executors receive each event in that order.
   * Listeners are matched by equals and hashCode.
   */
  private final Map<T, Executor> listenerMap = new LinkedHashMap<>();
  /**
   * This is false until activate is called. createEvent activates the event, but the constructor
   * does not.
   */
  private boolean publishingEnabled;

  /**
   * There can be single dispatcher for all events, or different ones. The dispatcher takes a
   * component as a parameter since the event is subscribed by the component in the subscriber,
   * thus you can have a unique executor service per component which subscribes to the event.
   *
   * @param listenerClazz the listener interface of the event.
   * @param dispatcher the dispatcher
   */
  public EventDefinition(final Class<T> listenerClazz, final IDispatcher dispatcher) {
    // createPublisher and createSubscriber read these fields, so the fields must be assigned
    // before those calls.
    this.listenerClazz = listenerClazz;
    this.dispatcher = dispatcher;
    this.eventPublisher = createPublisher();
    this.eventSubscriber = createSubscriber();
  }

  /** @return the publisher for the event. */
  public T publisher() {
    return eventPublisher;
  }

  /** @return the subscriber for the event. */
  public IEventSubscriber<T> subscriber() {
    return eventSubscriber;
  }

  @Override
  public void activate() {
    synchronized (dataSync) {
      publishingEnabled = true;
    }
  }

  @Override
  public void deactivate() {
    synchronized (dataSync) {
      publishingEnabled = false;
    }
  }

  /**
   * Create a dynamic proxy for the event listener interface which implements a mechanism to inform
   * the actual subscribed listeners about the published event.
   *
   * @return the dynamic proxy for the event
   */
  private T createPublisher() {
    return listenerClazz.cast(
      Proxy.newProxyInstance(listenerClazz.getClassLoader(), new Class<?>[] {listenerClazz}, (proxy, method, args) -> {
          if (method.getDeclaringClass() == Object.class) {
            // equals, hashCode and toString are answered by the publisher itself, not published.
            switch (method.getName()) {
              case "equals":
                return proxy == args[0];
              case "hashCode":
                return System.identityHashCode(proxy);
              default:
                return listenerClazz.getName() + " publisher";
            }
          }
          synchronized (dataSync) {
            // While the event is deactivated, events are dropped, not queued.
            if (publishingEnabled) {
              for (final var entry : listenerMap.entrySet()) {
                // execute is called while dataSync is held. An executor that runs tasks on the
                // calling thread therefore runs the listener under this lock, and concurrent
                // subscribing waits.
                entry.getValue().execute(new EventRunnable(entry.getKey(), method, args));
              }
            }
          }
          // The call returns at once, whatever the listeners do; every published method yields null.
          return null;
      }));
  }

  /**
   * Create an event subscriber. Each listener is registered with the executor which the dispatcher
   * supplies for the subscribing component.
   *
   * @return the subscriber for an event.
   */
  private IEventSubscriber<T> createSubscriber() {
    return new IEventSubscriber<>() {
      @Override
      public <C extends IComponent> void addListener(final C component, final T listener) {
        // A null component throws before the lock is taken. The dispatcher may hand each component
        // its own executor.
        Preconditions.checkNotNull(component);
        synchronized (dataSync) {
          // Enable adding a listener only once
          Preconditions.checkArgument(!listenerMap.containsKey(listener),
              "only allowed to add listener once: " + listener.getClass());
          // The executor is fixed when the listener subscribes.
          listenerMap.put(listener, dispatcher.getExecutor(component));
        }
      }
    };
  }

  /**
   * Creates and enables the specified event.
   *
   * @param <T>           the event interface type
   * @param listenerClass the listener class of the event.
   * @param dispatcher    the dispatcher
   * @return the enabled event.
   */
  public static <T extends EventListener> EventDefinition<T> createEvent(final Class<T> listenerClass,
      final IDispatcher dispatcher) {
    final var eventDefinition = new EventDefinition<T>(listenerClass, dispatcher);
    eventDefinition.activate();
    return eventDefinition;
  }

  /**
   * Interface to support dispatching of events to a given subscriber.
   */
  public interface IDispatcher {
    /**
     * @param component the component asking for an executor
     * @return the requested executor.
     */
    Executor getExecutor(IComponent component);
  }

  /**
   * Event processing task run by dispatching and the subscriber executor.
   */
  private final class EventRunnable implements Runnable {
    private final T listener;
    private final Method method;
    private final Object[] methodArgs;

    /**
     * Create the runnable.
     *
     * @param listener   the listener
     * @param method     the method to call on the listener
     * @param methodArgs the method arguments
     */
    EventRunnable(final T listener, final Method method, final Object[] methodArgs) {
      this.listener = listener;
      this.method = method;
      // Proxy passes null for a method without arguments. The clone is shallow: the array is
      // copied, but its elements are shared.
      this.methodArgs = methodArgs == null ? null : methodArgs.clone();
    }

    @Override
    public void run() {
      // Throwable is caught, including InvocationTargetException wrapping a listener's exception,
      // so a failing listener is only logged and does not reach the executor.
      try {
        method.invoke(listener, methodArgs);
      } catch (final Throwable ex) {
        LOG.error("Failed to process event '" + method + "'", ex);
      }
    }
  }

}
