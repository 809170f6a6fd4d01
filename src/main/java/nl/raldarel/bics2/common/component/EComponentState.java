package nl.raldarel.bics2.common.component;

/**
 * Possible state of components.
 *
 */
public enum EComponentState {
  /** Before initializing the components. */
  PREINIT,
  /** When the components are initialized. */
  INITIALIZED,
  /** When the components are running. */
  RUNNING,
  /** When the threads of the components are stopped. */
  HALTED,
  /** When the components and their resources are destroyed. */
  DESTROYED
}
