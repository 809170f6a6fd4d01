/*
 * Application run modes; HomeAccountConfig starts at UNKNOWN and tests for DEMO.
 */
package nl.raldarel.bics2.common.access.comm;

public enum ERunMode {
    UNKNOWN, DEMO, RUN
}
