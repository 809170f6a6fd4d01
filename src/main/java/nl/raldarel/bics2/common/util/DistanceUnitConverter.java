package nl.raldarel.bics2.common.util;

/**
 * Converter for different DistanceUnits
 * 
 * @see EDistanceUnit
 * 
 */

public final class DistanceUnitConverter {

	// Conversion factors
	private static final double CM_TO_MM = 10;
	private static final double M_TO_CM = 100;
	private static final double KM_TO_M = 1000;
	private static final double IN_TO_MM = 25.4;
	private static final double FT_TO_IN = 12;
	private static final double YD_TO_FT = 3;

	private DistanceUnitConverter() {
	}

	/**
	 * Converts value from one distance unit to another
	 * 
	 * @param value
	 * @param fromUnit
	 * @param toUnit
	 * @return converted value
	 */
	public static double convert(final double value, final EDistanceUnit fromUnit, final EDistanceUnit toUnit) {
		// An equal unit returns the value untouched, which avoids rounding drift from the round
		// trip. A null fromUnit throws a NullPointerException here.
		if (fromUnit.equals(toUnit)) {
			return value;
		}

		// Every conversion goes through meters, so each unit needs only a to-meters and a
		// from-meters case. For example, 1 ft is 1 * 12 * 25.4 / 10 / 100 = 0.3048 m.
		double meters = toMeters(value, fromUnit);

		return fromMeters(meters, toUnit);
	}

	/**
	 * converts value with distance unit to meters
	 * 
	 * @param value
	 * @param fromUnit
	 * @return value in meters
	 */
	private static double toMeters(final double value, final EDistanceUnit fromUnit) {
		switch (fromUnit) {
		case MM:
			return value / CM_TO_MM / M_TO_CM;
		case CM:
			return value / M_TO_CM;
		case M:
			return value;
		case KM:
			return value * KM_TO_M;
		case IN:
			return value * IN_TO_MM / CM_TO_MM / M_TO_CM;
		case FT:
			return value * FT_TO_IN * IN_TO_MM / CM_TO_MM / M_TO_CM;
		case YD:
			return value * YD_TO_FT * FT_TO_IN * IN_TO_MM / CM_TO_MM / M_TO_CM;
		// A unit added to EDistanceUnit without a case here passes through unconverted, with no
		// error.
		default:
			// should not happen
			return value;
		}
	}

	/**
	 * converts value with distance unit from meters
	 * 
	 * @param value
	 * @param toUnit
	 * @return converted value
	 */
	private static double fromMeters(final double value, final EDistanceUnit toUnit) {
		switch (toUnit) {
		case MM:
			return value * M_TO_CM * CM_TO_MM;
		case CM:
			return value * M_TO_CM;
		case M:
			return value;
		case KM:
			return value / KM_TO_M;
		case IN:
			// For example, 1 m is 1 * 100 * 10 / 25.4, about 39.37 in.
			return value * M_TO_CM * CM_TO_MM / IN_TO_MM;
		case FT:
			return value * M_TO_CM * CM_TO_MM / IN_TO_MM / FT_TO_IN;
		case YD:
			return value * M_TO_CM * CM_TO_MM / IN_TO_MM / FT_TO_IN / YD_TO_FT;
		default:
			return value;
		}
	}
}
