/*
 * Lists fuel kinds that are stored under their constant names through IRawEnumType. MAPPER_NAME
 * names the converter and MAPPER_LENGTH sets the column width.
 */
package nl.raldarel.bics2.common.entity.personal;

import nl.raldarel.bics2.common.persistence.IRawEnumType;

public enum EFuelType implements IRawEnumType {
	NONE,
	LNG,
	HYDROGEN,
	ELECTRICITY,
	LOW_SULPHUR_FUEL,
	DIESEL,
	OTHER;

	/** To refer to from converter. */
	public static final String MAPPER_NAME = "EFuelType";
	/** To use in column length. */
	public static final int MAPPER_LENGTH = 16;

	@Override
	public String getRawValue() {
		// The raw value is the constant name, so the longest one, LOW_SULPHUR_FUEL, fills all 16
		// characters of MAPPER_LENGTH.
		return this.name();
	}

	/**
	 * Null passes through as null. Any other string must match a constant name exactly, or valueOf
	 * throws IllegalArgumentException.
	 */
	public static EFuelType fromRawValue(String raw) {
                    if(raw == null) {
                        return null;
                    }
                    
			return EFuelType.valueOf(raw);
		}
}
