/*
 * Carries one local configuration value, the installation identifier, read through a single
 * getter; the public constructor sets it, while the package-private one keeps the field's default.
 */
package nl.raldarel.bics2.common.config;

import nl.raldarel.bics2.common.access.config.type.GroupConfig;
import nl.raldarel.bics2.common.access.config.type.ILocalConfig;
import nl.raldarel.bics2.common.config.annotation.ScomDoc;

@GroupConfig("am_uuid")
public final class Bics2Uuid implements ILocalConfig {

	@ScomDoc("De installatie specifieke universeel unieke identifier. Hiermee kunnen verschillende BICS installaties onderscheiden worden."
			+ "Wordt automatisch gegenereerd na initi\u00eble installatie.")
	private String uuid = "";

	/**
	 * No direct instantiation.
	 */
	Bics2Uuid() {
		super();
	}

	/**
	 * Stores the given value as is, without checking for null or blank input.
	 */
	public Bics2Uuid(final String uuid) {
		this.uuid = uuid;
	}

	public String getUuid() {
		return uuid;
	}
}
