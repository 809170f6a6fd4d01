/*
 * Lists distance units, each tied to a lowercase symbol that toString returns and that canParse
 * and fromText match ignoring case.
 */
package nl.raldarel.bics2.common.util;

/**
 * Distance units types
 * 
 * 
 */
public enum EDistanceUnit {
	MM("mm"), CM("cm"), M("m"), KM("km"), IN("in"), FT("ft"), YD("yd");

	private final String text;

	private EDistanceUnit(final String text) {
		this.text = text;
	}

	@Override
	public String toString() {
		return text;
	}

	public static boolean canParse(final String text) {
		for (EDistanceUnit u : EDistanceUnit.values()) {
			if (u.text.equalsIgnoreCase(text)) {
				return true;
			}
		}
		return false;
	}

	public static EDistanceUnit fromText(final String text) {
		for (EDistanceUnit u : EDistanceUnit.values()) {
			if (u.text.equalsIgnoreCase(text)) {
				return u;
			}
		}
		// Unknown text, and also null, which matches no symbol, ends here, so callers can check
		// canParse first to avoid the exception.
		throw new IllegalArgumentException("Invalid distance unit: " + text);
	}
}
