package nl.raldarel.bics2.common.component.management;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import nl.raldarel.bics2.common.component.EComponentState;
import nl.technolution.core.Log;

import org.slf4j.Logger;

/**
 * This is a component to formalize the startup and shutdown of other components. Typically it
 * will be instantiated by the main class of an application and tasked with the management of all
 * other components.<br/>
 * 
 * The components are supplied in a given order. Initialization and start-up of the components will
 * proceed in the order given, while stopping and destruction will proceed in the reverse order.<br/>
 * 
 */
public final class ComponentsManager {
  private static final Logger LOG = Log.getLogger();

  /**
   * Every public method holds this lock for its whole run, so lifecycle steps never interleave and
   * the needs* checks see a settled state.
   */
  private final Object dataSync = new Object();
  private final List<IComponent> theComponents = new ArrayList<>();
  private final IComponentResourceSupplier theResourceSupplier;
  /**
   * This is set only after activation succeeds. It is read only in stopComponents, which the state
   * check admits only after that point.
   */
  private IComponentServiceSupplier theServiceSupplier;
  private EComponentState theState = EComponentState.PREINIT;

  @Inject
  public ComponentsManager(IComponentResourceSupplier resourceSupplier) {
    theResourceSupplier = resourceSupplier;
  }

  /**
   * Initialize the supplied set of components. Any resources that the components require will be
   * active after this call.
   * 
   * @param <T>
   *          the component type.
   * @param components
   *          the component instances.
   * @throws IllegalStateException if the {@link ComponentsManager} has already been initialized.
   */
  public <T extends IComponent> void initializeComponents(final Iterable<T> components) {
    synchronized (dataSync) {
      // Initialize the component resources and the components one by one...
      checkStateIs(EComponentState.PREINIT);
      try {
        // A component joins theComponents only after its initialize succeeds, so one whose
        // initialize throws is never destroyed.
        for (final IComponent component : components) {
          component.initialize();
          component.setState(EComponentState.INITIALIZED);
          theComponents.add(component);
        }
        // And activate ourselves if all components were initialized successfully...
        theResourceSupplier.activate();
        theState = EComponentState.INITIALIZED;
      } catch (final RuntimeException ex) {
        LOG.warn("Failed to initialize components", ex);
        // This destroys the initialized components in reverse order and empties the list. theState
        // stays PREINIT, so initialization may be called again.
        doComponentCleanup(EComponentState.PREINIT);
        throw ex;
      }
    }
  }

  /**
   * Start the supplied set of components. Any services that the components provide will be active
   * after this call.
   * 
   * @param serviceSupplier
   *          the service supply registry.
   * @throws IllegalStateException if the {@link ComponentsManager} has not been initialized yet.
   */
  public void startComponents(final IComponentServiceSupplier serviceSupplier) {
    synchronized (dataSync) {
      // Start the components one by one...
      checkStateIs(EComponentState.INITIALIZED);
      for (final IComponent component : theComponents) {
        try {
          component.start(serviceSupplier);
          component.setState(EComponentState.RUNNING);
        } catch (final RuntimeException ex) {
          LOG.warn("Failed to start component {}", component.getName());
          // This stops the components already RUNNING in reverse order and returns every component
          // to INITIALIZED. The manager stays INITIALIZED, so start may be retried or destroy
          // called.
          doComponentStop(EComponentState.INITIALIZED);
          throw ex;
        }
      }
      // And activate ourselves if all components were started successfully...
      try {
        serviceSupplier.activate();
        theServiceSupplier = serviceSupplier;
        theState = EComponentState.RUNNING;
      } catch (final RuntimeException ex) {
        LOG.warn("Error activating components");
        // Activation failed after all components started, so every component is stopped again.
        doComponentStop(EComponentState.INITIALIZED);
        throw ex;
      }
    }
  }

  /**
   * @return <code>true</code> if {@link #stopComponents()} needs to be called. This call is safe from multiple
   *         threads. However only one thread is allowed to call {@link #stopComponents()}.
   */
  public boolean needsStop() {
    synchronized (dataSync) {
      return theState == EComponentState.RUNNING;
    }
  }

  /**
   * @return <code>true</code> if {@link #destroyComponents()} needs to be called. This call is
   *         safe from multiple threads. However only one thread is allowed to call
   *         {@link #destroyComponents()}.
   */
  public boolean needsDestroy() {
    synchronized (dataSync) {
      return theState == EComponentState.INITIALIZED || theState == EComponentState.HALTED;
    }
  }

  /**
   * Perform stop actions on all components which has not yet been stopped.
   * Is safe from multiple threads. However only one thread is allowed to call this method.
   * 
   * @throws IllegalStateException if the {@link ComponentsManager} was neither in
   *           {@link EComponentState#RUNNING} nor in {@link EComponentState#HALTED} state.
   */
  public void stopComponents() {
    synchronized (dataSync) {
      checkStateIs(EComponentState.RUNNING, EComponentState.HALTED);
      // Services are deactivated before any component stops. A second call in HALTED skips the
      // components that are no longer RUNNING.
      theServiceSupplier.deactivate();
      doComponentStop(EComponentState.HALTED);
      theState = EComponentState.HALTED;
    }
  }

  /**
   * Perform destroy actions on all components which has not yet been destroyed.
   * 
   * @throws IllegalStateException if neither {@link EComponentState#HALTED} nor
   *           {@link EComponentState#DESTROYED} nor {@link EComponentState#INITIALIZED} has
   *           been reached by the {@link ComponentsManager}.
   */
  public void destroyComponents() {
    synchronized (dataSync) {
      // INITIALIZED is accepted for a manager that never started or whose start failed. A repeat
      // call in DESTROYED finds an empty list.
      checkStateIs(EComponentState.HALTED, EComponentState.DESTROYED, EComponentState.INITIALIZED);
      theResourceSupplier.deactivate();
      doComponentCleanup(EComponentState.DESTROYED);
      theState = EComponentState.DESTROYED;

      // Cleanup removes only INITIALIZED or HALTED components. Any component left in another state
      // makes this throw, with theState already set to DESTROYED.
      Preconditions.checkState(theComponents.isEmpty());
    }
  }

  /**
   * Allow components to stop and take them to a given state. Exceptions are logged and ignored.
   * 
   * @param endState
   *          the target state.
   */
  private void doComponentStop(final EComponentState endState) {
    // Components stop in the reverse of start order. stop is called only on RUNNING components,
    // but every component gets endState, including one whose stop threw.
    for (final IComponent component : Lists.reverse(theComponents)) {
      if (component.getState() == EComponentState.RUNNING) {
        try {
          component.stop();
        } catch (final RuntimeException ex) {
          LOG.warn("Failed to stop component '" + component.getName() + "'", ex);
        }
      }
      component.setState(endState);
    }
  }

  /**
   * Allow components to destroy themselves and take them to a given state. Exceptions are logged
   * and ignored.
   * 
   * @param endState
   *          the target state.
   */
  private void doComponentCleanup(final EComponentState endState) {
    // Removing through the reversed view's iterator also removes from theComponents. Components in
    // other states stay listed but still get endState.
    for (final Iterator<IComponent> it = Lists.reverse(theComponents).iterator(); it.hasNext();) {
      final IComponent component = it.next();
      if (component.getState() == EComponentState.INITIALIZED
          || component.getState() == EComponentState.HALTED) {
        try {
          component.destroy();
        } catch (final RuntimeException ex) {
          LOG.warn("Failed to destroy component '" + component.getName() + "'", ex);
        }
        it.remove();
      }
      component.setState(endState);
    }
  }

  /**
   * If not in the specified state, throws {@link IllegalStateException}.
   * 
   * @param allowedStates
   *          the allowed state.
   * @throws IllegalStateException
   *           if not in the specified state.
   */
  private void checkStateIs(final EComponentState... allowedStates) {
    // An empty allowedStates always throws.
    for (final EComponentState state : allowedStates) {
      if (theState == state) {
        return;
      }
    }
    throw new IllegalStateException(
        "Overall state is " + theState + "; expected one of " + Arrays.toString(allowedStates));
  }
}
