package nl.raldarel.bics2.common;

/** List of all tasks */
public enum EBics2Task {
	CL_MAIL_SENDER,
	CL_MAIL_RETRIEVAL,
	AM_MESSAGE_SCHEDULING,
	AM_CLEAN_UP,
	CL_NETWORK_MONITOR,
	RDS_UPDATER,
	CM_UPDATER,
	CM_NOTIFICATION_UPDATER,
	ARM_UPDATER,
	CL_CREATE_AUTH_KEYS,
	CL_RENEW_AUTH_KEY;

	/**
	 * The id is the constant name, so renaming a constant breaks lookups by stored ids.
	 */
	public String getId() {
		return name();
	}

	/** @return the enum from the given <code>id</code> or <code>null</code> */
	public static EBics2Task fromId(String id) {
		for (EBics2Task enumValue : EBics2Task.values()) {
			if (enumValue.getId().equals(id)) {
				return enumValue;
			}
		}
		return null;
	}
}
