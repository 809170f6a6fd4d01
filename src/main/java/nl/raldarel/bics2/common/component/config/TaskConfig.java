package nl.raldarel.bics2.common.component.config;

import org.joda.time.Duration;

/**
 * Configuration of a Task {@link nl.technolution.core.scheduler.ITask}.
 * <ul>
 * <li>executeInterval when execution is successful</li>
 * <li>retryInterval after exception</li>
 * <li>enabled : to enable task during runtime</li>
 * </ul>
 * 
 */
public final class TaskConfig {
  private final Duration executeInterval;
  private final Duration retryInterval;
  private final boolean enabled;

  /**
   * Constructor for the {@link TaskConfig}.
   * 
   * @param executeInterval
   *          the executeInterval
   * @param retryInterval
   *          the retryInterval
   * @param enabled
   *          the enabled flag
   * @deprecated Use with JavaDuration instead.
   */
  @Deprecated(forRemoval = true)
  public TaskConfig(final Duration executeInterval, final Duration retryInterval, final boolean enabled) {
    // The values are stored as given; null is not rejected here.
    this.executeInterval = executeInterval;
    this.retryInterval = retryInterval;
    this.enabled = enabled;
  }

  /**
   * Constructor for the {@link TaskConfig}.
   * 
   * @param executeInterval
   *          the executeInterval
   * @param retryInterval
   *          the retryInterval
   * @param enabled
   *          the enabled flag
   */
  public TaskConfig(final java.time.Duration executeInterval, final java.time.Duration retryInterval,
      final boolean enabled) {
    // This converts to Joda through whole milliseconds, so sub-millisecond parts are dropped; for
    // example, 1500 µs becomes 1 ms. A null interval throws NullPointerException, and toMillis
    // throws ArithmeticException on overflow.
    this.executeInterval = Duration.millis(executeInterval.toMillis());
    this.retryInterval = Duration.millis(retryInterval.toMillis());
    this.enabled = enabled;
  }

  /** @return the execute time interval in non-error cases. */
  public Duration getExecuteInterval() {
    return executeInterval;
  }

  /** @return the retry time interval in error cases. */
  public Duration getRetryInterval() {
    return retryInterval;
  }

  /** @return true if task is enabled. */
  public boolean isEnabled() {
    return enabled;
  }
}
