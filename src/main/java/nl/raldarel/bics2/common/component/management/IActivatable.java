package nl.raldarel.bics2.common.component.management;

/**
 * Implement to support activation and deactivation. 
 * Typically used for {@link EventDefinition}.
 */
public interface IActivatable {
  /** activate. */
  void activate();

  /** deactivate. */
  void deactivate();
}
