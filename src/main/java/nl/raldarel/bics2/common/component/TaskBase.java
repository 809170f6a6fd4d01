package nl.raldarel.bics2.common.component;

import java.util.concurrent.atomic.AtomicBoolean;

import nl.raldarel.bics2.common.component.config.TaskConfig;
import nl.technolution.core.scheduler.ITask;

/**
 * Base class for Tasks used in the framework.
 */
public abstract class TaskBase implements ITask {
  /** Flag to request stop. */
  private final AtomicBoolean stopRequested = new AtomicBoolean();

  /** @return the task configuration. */
  public abstract TaskConfig getTaskConfig();

  /** Stop the task. */
  public final void requestStop() {
    // Nothing in this class resets the flag. A task has to poll isStopRequested to notice the
    // request.
    stopRequested.set(true);
  }

  /** @return true when a stop is requested. */
  public final boolean isStopRequested() {
    return stopRequested.get();
  }

  /** @return the stop flag. */
  public final AtomicBoolean getStopRequested() {
    // The shared flag can be handed to code that polls it directly.
    return stopRequested;
  }
}
