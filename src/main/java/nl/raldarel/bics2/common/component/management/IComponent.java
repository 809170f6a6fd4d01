package nl.raldarel.bics2.common.component.management;

import nl.raldarel.bics2.common.component.EComponentState;
import nl.raldarel.bics2.common.component.IComponentServices;

/**
 * Definition of a logical SCOM component.
 *
 */
public interface IComponent {
  /** @return the name of the component. */
  default String getName() {
    // The manager uses this name in log messages. It calls stop only on a RUNNING component and
    // destroy only on an INITIALIZED or HALTED one, and sets the state after each step.
    return getClass().getSimpleName();
  }

  /**
   * @return the end state of the component.
   */
  EComponentState getState();

  /**
   * @param state the end state of the component.
   */
  void setState(EComponentState state);

  /**
   * Does resource claims from the resource provider.
   */
  void initialize();

  /**
   * Installs configuration listeners from config, starts required tasks, registers
   * Event subscribers and supplies services to the executer. <br/>
   * Requires that services and or other resources requested from {@link #initialize()}
   * are available before this call. Start is where any events occur to start the work of
   * this component.
   * 
   * @param serviceSupplier the service supplier.
   */
  void start(IComponentServices serviceSupplier);

  /**
   * Stops tasks and de-registers the actions of
   * {@link #initialize() initialization} and {@link #start(IComponentServices) start}.
   */
  default void stop() {
    // No actions
  }

  /**
   * Disables resource usage done in {@link #initialize()}.
   */
  default void destroy() {
    // No actions
  }
}
