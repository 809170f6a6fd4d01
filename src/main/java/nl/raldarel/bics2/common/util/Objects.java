/*
 * Picks a value by order of preference.
 */
package nl.raldarel.bics2.common.util;

/**
 * Object helpers beside those of java.util.Objects.
 */
public final class Objects {

	private Objects() {
	}

	/**
	 * @param <T> type of the values
	 * @param values the values, in order of preference
	 * @return the first value that is not null, or null when all are
	 */
	@SafeVarargs
	public static <T> T findNonNull(final T... values) {
		// Returns the first non-null value, so later arguments are ignored; with no arguments the
		// loop does not run and the result is null.
		for (final T value : values) {
			if (value != null) {
				return value;
			}
		}
		return null;
	}
}
