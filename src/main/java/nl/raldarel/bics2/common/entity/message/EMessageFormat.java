/*
 * Enumerates the message encodings EDIFACT, EDIFACT_STREAM and XML.
 */
package nl.raldarel.bics2.common.entity.message;

public enum EMessageFormat {
	EDIFACT,
	EDIFACT_STREAM,
	XML
}
