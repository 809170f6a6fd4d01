// Stand-in for the outside library nl.technolution, which cannot be had: written from its callers.
package nl.technolution.core.scheduler;

/**
 * Status of a scheduled task.
 */
public enum ETaskStatus {
    IDLE, RUNNING, FAILED, STOPPED
}
