/*
 * Persisted organization address, stored under a domain key, with the erased flag and modification
 * time passed to PersonalEntity. Its identification doubles as the external key. equalsOnContent
 * compares only the identification, organization name and address, so two records that differ only
 * in domain key or base-class state count as equal content.
 */
package nl.raldarel.bics2.common.entity.personal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Index;
import javax.persistence.Table;

import nl.raldarel.bics2.common.type.annotation.csv.CsvIgnore;
import nl.raldarel.bics2.common.type.annotation.database.DBDomainKey;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.joda.time.DateTime;

/**
 * Address of an organization: a vessel owner, a party of the cargo or of a message.
 */
@Entity
@Table(name = "address", indexes = {
	@Index(name = "idx_address", columnList = "domainKey, erased")
})
public final class Address extends PersonalEntity {

	// These length constants are the column lengths used below, so callers can check values
	// against them before persisting.
	public static final int MAX_IDENTIFICATION_LENGTH = 35;

	public static final int MAX_ORGANIZATION_NAME_LENGTH = 70;

	public static final int MAX_ADDRESS_LENGTH = 512;

	// Address ID, unique among the addresses.
	@Column(length = MAX_IDENTIFICATION_LENGTH, nullable = false)
	private String identification;

	// Excluded from CSV output and marked as the domain key; getDomainKey and setDomainKey read
	// and write this field.
	@CsvIgnore
	@DBDomainKey
	@Column(nullable = false)
	private String domainKey;

	@Column(length = MAX_ORGANIZATION_NAME_LENGTH)
	private String organizationName;

	@Column(length = MAX_ADDRESS_LENGTH)
	private String address;

	// No-argument constructor for the persistence provider; application code uses the one that
	// sets erasure and modification time.
	private Address() {
	}

	public Address(final boolean isErased, final DateTime lastModified) {
		super(isErased, lastModified);
	}

	public String getIdentification() {
		return identification;
	}

	public void setIdentification(final String identification) {
		this.identification = identification;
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

	@Override
	public String getDomainKey() {
		return domainKey;
	}

	@Override
	public void setDomainKey(final String domainKey) {
		this.domainKey = domainKey;
	}

	@Override
	public String getExternalKey() {
		return identification;
	}

	@Override
	public boolean equalsOnContent(final PersonalEntity obj) {
		// Comparing getClass instead of using instanceof means only exact Address instances can
		// match, and null gives false rather than an exception.
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		final Address other = (Address) obj;
		return new EqualsBuilder().append(identification, other.identification)
			.append(organizationName, other.organizationName)
			.append(address, other.address)
			.isEquals();
	}
}
