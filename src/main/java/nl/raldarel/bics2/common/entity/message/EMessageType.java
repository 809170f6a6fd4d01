/*
 * Enumerates the three message kinds ERINOT, PAXLST and ERIRSP.
 */
package nl.raldarel.bics2.common.entity.message;

public enum EMessageType {
	ERINOT,
	PAXLST,
	ERIRSP
}
