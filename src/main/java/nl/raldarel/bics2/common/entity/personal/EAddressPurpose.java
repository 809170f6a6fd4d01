package nl.raldarel.bics2.common.entity.personal;

/**
 * defines the type of the address. Indicates where the address is allowed to be used.
 */

public enum EAddressPurpose {
	HOME_ACCOUNT,
	/**
	 * This constant is separate from EMessageType.ERINOT, although the names match.
	 */
	ERINOT;
}
