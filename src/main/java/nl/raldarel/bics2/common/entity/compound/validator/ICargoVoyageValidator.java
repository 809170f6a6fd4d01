package nl.raldarel.bics2.common.entity.compound.validator;

import nl.raldarel.bics2.common.ValidationException;
import nl.raldarel.bics2.common.entity.compound.CPCargoVoyage;
import nl.raldarel.bics2.common.entity.compound.CPConsignment;

/**
 * Semantic validation of a cargo voyage.
 */
public interface ICargoVoyageValidator {

	/** @throws ValidationException when not all required data for validation is present */
	void validateMinimalDataPresent() throws ValidationException;

	/** @return true if and only if the estimated times are valid. */
	boolean validateTimes(CPConsignment consignment);

	/**
	 * @param original
	 *            the cargo voyage that is updated and contains the locked fields
	 * @throws ValidationException
	 *             when at least one field that is locked has changed
	 */
	void validateLockedFields(CPCargoVoyage original) throws ValidationException;

	/** Validate all fields that concern the vessel and cargo. */
	void validateVesselCargo() throws ValidationException;

	/** @throws ValidationException If the convoy vessels have dimensions outside the vessel config. */
	void validateConvoyDimensions() throws ValidationException;

	/**
	 * @throws ValidationException
	 *             when signalling has not been provided
	 */
	void validateSignalling() throws ValidationException;

	/**
	 * @throws ValidationException
	 *             - thrown when both or none of the origin and the destination has been provided
	 */
	void validateVoyageDetails() throws ValidationException;

	/** @throws ValidationException On inconsistent intended voyage */
	void validate(CPConsignment original) throws ValidationException;

	/** @throws ValidationException If the passage points do not adhere to the requirements. */
	void validatePassagePoints() throws ValidationException;

	/** Validate if an CargoVoyage eta is within allowed range */
	boolean validateWaypointTimes() throws ValidationException;
}
