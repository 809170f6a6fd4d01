// Stand-in for the outside library nl.technolution, which cannot be had: written from its callers.
package nl.technolution.core.scheduler;

/**
 * A task that the application's scheduler runs.
 */
public interface ITask {
}
