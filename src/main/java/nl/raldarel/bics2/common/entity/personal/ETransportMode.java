package nl.raldarel.bics2.common.entity.personal;

import nl.raldarel.bics2.common.persistence.IRawEnumType;

/**
 * Transport mode list.
 */
public enum ETransportMode implements IRawEnumType {
	/**
	 * 1 - Sea.
         */
	MARINE("1"),
	/**
	 * 8 - River.
         */
	INLAND("8");

	public final static String MAPPER_NAME = "ETransportMode";
	/**
	 * Both raw values, "1" and "8", are a single character.
	 */
	public final static int MAPPER_LENGTH = 1;

	private final String rawValue;

	private ETransportMode(String value) {
		this.rawValue = value;
	}

	@Override
	public String getRawValue() {
		return rawValue;
	}

	/**
	 * Returns null for a null or unknown value rather than throwing.
	 */
	public static ETransportMode fromRawValue(String rawValue) {
		for (ETransportMode result : values()) {
			if (result.getRawValue().equals(rawValue)) {
				return result;
			}
		}
		return null;
	}

	/**
	 * Only the prefixes 15, 16 and 17 give MARINE, so "1500" gives MARINE and "8010" gives INLAND.
	 * A null id throws a NullPointerException.
	 */
	public static ETransportMode fromVesselType(final String vesselTypeId) {
		if( vesselTypeId.startsWith("15")  // Specialized vessels for offshore/harbour use
		 || vesselTypeId.startsWith("16") // Name unkown
		 || vesselTypeId.startsWith("17") // Unknown assumed that these are mainly vessels that are going out to sea
		){
			return MARINE;
		}
		return INLAND; // BOATS, CATAMARANs, Passenger vessels, cargo vessels => all these types will mainly be in inland waters
	}
}
