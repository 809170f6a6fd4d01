/*
 * States of the ECM package update, from idle through downloading or a communication failure.
 */
package nl.raldarel.bics2.common.access.config;

public enum ECMUpdateState {
	IDLE,
	UPDATE_AVAILABLE,
	DOWNLOADING,
	COMM_FAILED
}
