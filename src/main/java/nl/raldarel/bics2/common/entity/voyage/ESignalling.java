/*
 * Raw values are stored in place of the constant names: "0" for none, digits one to three for
 * cones, and "B" for the flag.
 */
package nl.raldarel.bics2.common.entity.voyage;

import nl.raldarel.bics2.common.persistence.IRawEnumType;

/**
 * Signalling of a voyage: the number of blue cones by inland, the B flag at sea.
 */
public enum ESignalling implements IRawEnumType {
	NONE("0"),
	CONES_1("1"),
	CONES_2("2"),
	CONES_3("3"),
	B_FLAG("B");

	private final String rawValue;

	private ESignalling(String rawValue) {
		this.rawValue = rawValue;
	}

	@Override
	public String getRawValue() {
		return rawValue;
	}
}
