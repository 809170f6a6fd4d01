/*
 * Null-tolerant test for blank strings.
 */
package nl.raldarel.bics2.common.util;

/**
 * String checks beside those of Guava's Strings.
 */
public final class Strings {

	private Strings() {
	}

	/**
	 * @param value the string to check
	 * @return true when the string is null, empty or only white space
	 */
	public static boolean isNullOrBlank(final String value) {
		// The null check short-circuits before isBlank, so null returns true instead of throwing.
		return value == null || value.isBlank();
	}
}
