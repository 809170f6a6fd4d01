/*
 * Lists the two hull identification schemes, each with its stored code and the number of digits in
 * its ship ids. fromRawValue maps stored codes back to constants. formatShipId checks a numeric id
 * against the scheme's length and pads it on the left with zeros.
 */
package nl.raldarel.bics2.common.entity.personal;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import nl.raldarel.bics2.common.persistence.IRawEnumType;

/**
 * Hull code list.
 */
public enum EHullCode implements IRawEnumType {
	IMO("IMO", 7),
	ENI("ENI", 8);

	public final static String MAPPER_NAME = "EHullCode";
	public final static int MAPPER_LENGTH = 3;

	private final String rawValue;
	private final int identificationLength;

	private EHullCode(String value, int length) {
		this.rawValue = value;
		this.identificationLength = length;
	}

	@Override
	public String getRawValue() {
		return rawValue;
	}

	/**
	 * Linear search over both constants; an unknown or null code returns null rather than
	 * throwing.
	 */
	public static EHullCode fromRawValue(String rawValue) {
		for (EHullCode result : values()) {
			if (result.getRawValue().equals(rawValue)) {
				return result;
			}
		}
		return null;
	}

	/**
	 * Apply formatting (padding with 0s) on given shipId.
	 * @param id id to format
	 * @return formatted id
	 */
	final String formatShipId(String id) {
		Preconditions.checkNotNull(id, "Invalid ship id 'null'");
		// Accepts only ASCII digits and needs at least one, so an empty id is rejected here.
		if (!id.matches("\\p{Digit}+")) {
			throw new IllegalArgumentException("Illegal characters in ship id " + id);
		}
		Preconditions.checkArgument(id.length() <= identificationLength, "Identification too long for " + name() + ": " + id);
		// Pads to the scheme's fixed width; for example, ENI with "12345" gives "00012345", and
		// IMO with "1234567" stays unchanged.
		return Strings.padStart(id, identificationLength, '0');
	}
}
