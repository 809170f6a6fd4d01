/*
 * Lists the kinds of transport a hull can be selected for, stored under their constant names
 * through IRawEnumType.
 */
package nl.raldarel.bics2.common.entity.personal;

import nl.raldarel.bics2.common.persistence.IRawEnumType;

public enum EHullTransportSelection implements IRawEnumType {

	PASSENGER,
	BULK,
	CONTAINER,
	TANKER;

	/** To refer to from converter. */
	public static final String MAPPER_NAME = "EHullTransportSelection";
	/**
	 * Nine characters, the length of the longest names, PASSENGER and CONTAINER.
	 */
	public static final int MAPPER_LENGTH = 9;

	@Override
	public String getRawValue() {
		return this.name();
	}

	/**
	 * Null yields null. Other input must match a constant name exactly, or valueOf throws
	 * IllegalArgumentException.
	 */
	public static EHullTransportSelection fromRawValue(String raw) {
                    if(raw == null) {
                        return null;
                    }
                    
			return EHullTransportSelection.valueOf(raw);
		}
}
