/*
 * Carries the same three texts as Address but is not persisted; the organization name and address
 * stay null until their setters are called.
 */
package nl.raldarel.bics2.common.entity.personal;

/**
 * Descriptive data for one address to import. Only the identification is fixed at construction.
 */
public final class AddressInfo {
	/**
	 * Final, so an info object keeps the identification it was built with.
	 */
	private final String identification;
	private String organizationName;
	private String address;

	public AddressInfo(final String identification) {
		this.identification = identification;
	}

	public String getIdentification() {
		return identification;
	}

	public String getOrganizationName() {
		return organizationName;
	}

	public void setOrganizationName(final String organizationName) {
		this.organizationName = organizationName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(final String address) {
		this.address = address;
	}
}
