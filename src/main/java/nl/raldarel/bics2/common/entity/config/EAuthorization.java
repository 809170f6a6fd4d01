package nl.raldarel.bics2.common.entity.config;

import com.google.common.collect.ImmutableSet;

/** Defines the authorizations that are needed to perform actions in BICS. */
public enum EAuthorization {
	/**
	 * Each constant's name is also its role name through getRoleNames, so renaming a constant
	 * changes the role it grants.
	 */
	AR_MAINTAIN_USERS,
	AR_MAINTAIN_SYSTEM_SETTINGS,
	AR_MAINTAIN_LOCAL_REFERENCE_DATA,
	AR_MAINTAIN_VOYAGE,
	AR_MAINTAIN_PASSENGER_LIST,
	AR_MAINTAIN_RETRIEVE_UPDATE,
	AR_SEND_ERINOT,
	AR_SEND_PAXLST,
	AR_USE_SERVICES;

	/**
	 * Compute the role names associated with a set of authorizations.
	 * @param authorizations The authorizations.
	 * @return The role names.
	 */
	public static ImmutableSet<String> getRoleNames(final EAuthorization... authorizations) {
		// Duplicate authorizations collapse into one role name. No arguments yields an empty set.
		final ImmutableSet.Builder<String> result = ImmutableSet.builder();
		for (final EAuthorization authorization: authorizations) {
			result.add(authorization.name());
		}
		return result.build();
	}
}
