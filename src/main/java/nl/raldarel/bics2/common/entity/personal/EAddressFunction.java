/*
 * Enumerates the ten roles an address can play, from captain and crew to vessel owner.
 */
package nl.raldarel.bics2.common.entity.personal;

public enum EAddressFunction {
	CAPTAIN,
	CREW,
	PASSENGER,
	STOWAWAY,
	MESSAGE_SENDER,
	MESSAGE_RECIPIENT,
	AGENT,
	CARGO_SENDER,
	CARGO_RECIPIENT,
	VESSEL_OWNER
}
