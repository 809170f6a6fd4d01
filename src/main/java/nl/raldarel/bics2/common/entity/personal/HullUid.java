package nl.raldarel.bics2.common.entity.personal;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import java.util.Objects;

/**
 * Identity of a hull. A known hull is identified by code plus formatted ID, an unknown hull by
 * name alone. All fields are final because equals and hashCode depend on them.
 */
public final class HullUid {
	public static final String UNKNOWN_ID = "";
	public static final EHullCode UNKNOWN_CODE = EHullCode.ENI;
	/* Fields are 'final' because of the 'hashcode' and 'equals' implementation */
	private final EHullCode code;
	private final String idNr; // For known Ship: formatted ID; For unknown Ship: empty String
	private final String name; // unique name for unknown ship; empty for known ship

	private HullUid(final String idNr, final EHullCode code, final String name) {
		this.idNr = idNr;
		this.code = code;
		this.name = name;
	}

	/**
	 * @param hullCode The {@link EHullCode} of the hull.
	 * @param hullIdNr The ID Nr as {@link String} of length > 0
	 */
	public static HullUid newKnown(final EHullCode hullCode, final String hullIdNr) {
		// The ID is checked before the code, so a call with a null code and an empty ID reports
		// the ID.
		Preconditions.checkArgument(!isUnknownIdNr(hullIdNr), "need a valid hull ID");
		Preconditions.checkNotNull(hullCode, "need a valid hullcode");
		return new HullUid(hullCode.formatShipId(hullIdNr), hullCode, UNKNOWN_ID);
	}

	/**
	 * @param hullName Name is used instead of ID if hull is Unknown
	 */
	public static HullUid newUnknown(final String hullName) {
		Preconditions.checkArgument(!Strings.isNullOrEmpty(hullName), "need a valid hull name");
		// Every unknown hull shares UNKNOWN_CODE and an empty ID, so only the name tells them
		// apart.
		return new HullUid(UNKNOWN_ID, UNKNOWN_CODE, hullName);
	}

	public String getIdNr() {
		return idNr;
	}

	public EHullCode getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public boolean isUnknown() {
		return isUnknownIdNr(idNr);
	}

	public static boolean isUnknownIdNr(final String idNr) {
		return Strings.isNullOrEmpty(idNr);
	}

	@Override
	public int hashCode() {
		return Objects.hash(idNr, code, name);
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		final HullUid o = (HullUid) obj;
		// The factories never store a null in these fields, so equals can call them directly.
		return idNr.equals(o.idNr) && code == o.code && name.equals(o.name);
	}

	@Override
	public String toString() {
		// For example, an unknown hull named "Alpha" prints as "NOS:Alpha". A known hull prints as
		// code, colon, formatted ID.
		return isUnknown() ? ("NOS:" + name) : (code + ":" + idNr);
	}

}
