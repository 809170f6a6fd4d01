package nl.raldarel.bics2.common.convoy;

/**
 * An {@link Exception} thrown when a method is not able to handle a specific convoy type.
 * 
 */
public final class UnsupportedConvoyTypeException extends Exception {
	/**
	 * Instantiates a new unsupported convoy type exception.
	 * 
	 * @param convoyType
	 *            the convoy type that is unsupported.
	 */
	public UnsupportedConvoyTypeException(final String convoyType) {
		// Checked, so callers of computeConvoyDimensions must catch or declare it. The type code
		// appears in quotes in the message.
		super("Unsupported convoy type '" + convoyType + "'");
	}
}
