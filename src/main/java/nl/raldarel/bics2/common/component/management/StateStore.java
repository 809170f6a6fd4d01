package nl.raldarel.bics2.common.component.management;

import nl.raldarel.bics2.common.component.EComponentState;
import nl.technolution.core.Log;

import org.slf4j.Logger;

/**
 * Class to store the state of a component and log its changes.
 * 
 */
public class StateStore {
  private static final Logger LOG = Log.getLogger();
  // Volatile since the state may be read and written from different threads.
  private volatile EComponentState state = EComponentState.PREINIT;
  private final String name;

  public StateStore(final String name) {
    this.name = name;
  }

  /** @return state of the component. */
  public final EComponentState getState() {
    return state;
  }

  /**
   * @param newState
   *          the state of the component.
   */
  public final void setState(final EComponentState newState) {
    // Only actual changes are logged; setting the same state again is silent.
    if (state != newState) {
      LOG.info("Component '{}' state changed from {} to {}", name, state, newState);
    }
    // The write is volatile, so other threads see the new state on their next getState.
    state = newState;
  }
}
