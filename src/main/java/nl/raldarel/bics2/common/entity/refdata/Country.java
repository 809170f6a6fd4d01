/*
 * JPA entity for one country reference entry, keyed by its two-letter code, which getDomainKey
 * returns. The table index combines that code with the erased and pending columns. equals and
 * hashCode compare the code columns together with the translated names and source inherited from
 * the superclass chain. They do not compare the erased flag or the lastModified time passed to the
 * public constructor.
 */
package nl.raldarel.bics2.common.entity.refdata;

import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Index;
import javax.persistence.Table;

import nl.raldarel.bics2.common.type.annotation.database.DBDomainKey;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.joda.time.DateTime;

@Entity
@Table(name = "country", indexes = @Index(name = "IDX_COUNTRY", columnList = "unCountryCode, erased, pending"))
public final class Country extends TranslatableReferenceEntry {
	/**
	 * 2-letter country code; domain key of this entry
	 */
	@Column(length = 2, nullable = false)
	@DBDomainKey
	private String unCountryCode;
	/**
	 * The only code column in this class that may be null; every other code column is declared
	 * nullable = false.
	 */
	@Column(length = 2)
	private String refCodeOld;
	@Column(length = 3, nullable = false)
	private String unCountryCode3;
	@Column(length = 3, nullable = false)
	private String unCountryNr3;
	@Column(length = 3, nullable = false)
	private String cbsCode;
	/**
	 * 3-letter code used by Lloyd's Register of Shipping
	 */
	@Column(length = 3, nullable = false)
	private String lloydsFlagCode;


	@SuppressWarnings("unused")
	private Country() {
		super();
	}

	public Country(final boolean isErased, final DateTime lastModified) {
		super(isErased, lastModified);
	}

	@Override
	public String getDomainKey() {
		return getUNCountryCode();
	}

	public String getUNCountryCode() {
		return unCountryCode;
	}

	public void setUNCountryCode(final String unCountryCode) {
		this.unCountryCode = unCountryCode;
	}

	public String getRefCodeOld() {
		return refCodeOld;
	}

	public void setRefCodeOld(final String refCodeOld) {
		this.refCodeOld = refCodeOld;
	}

	public String getUNCountryCode3() {
		return unCountryCode3;
	}

	public void setUNCountryCode3(final String unCountryCode3) {
		this.unCountryCode3 = unCountryCode3;
	}

	public String getUNCountryNr3() {
		return unCountryNr3;
	}

	public void setUNCountryNr3(final String unCountryNr3) {
		this.unCountryNr3 = unCountryNr3;
	}

	public String getCbsCode() {
		return cbsCode;
	}

	public void setCbsCode(final String cbsCode) {
		this.cbsCode = cbsCode;
	}

	public String getLloydsFlagCode() {
		return lloydsFlagCode;
	}

	public void setLloydsFlagCode(final String lloydsFlagCode) {
		this.lloydsFlagCode = lloydsFlagCode;
	}

	@Override
	public int hashCode() {
		// Hashes the same twelve fields that equals compares, so equal countries hash alike.
		// Adding a field to one list without the other breaks that contract.
		return Objects.hash(cbsCode, lloydsFlagCode, nameDe, nameEn, nameFr, nameLocal, nameNl, refCodeOld, source, unCountryCode, unCountryCode3, unCountryNr3);
	}

	/**
	 * Use commons
	 */
	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		final Country other = (Country) obj;
		// EqualsBuilder compares each pair null-safely with equals. Two entries with identical
		// codes but a different translated name or source are therefore not equal.
		return new EqualsBuilder()
				.append(cbsCode, other.cbsCode)
				.append(lloydsFlagCode, other.lloydsFlagCode)
				.append(nameDe, other.nameDe)
				.append(nameEn, other.nameEn)
				.append(nameFr, other.nameFr)
				.append(nameLocal, other.nameLocal)
				.append(nameNl, other.nameNl)
				.append(refCodeOld, other.refCodeOld)
				.append(source, other.source)
				.append(unCountryCode, other.unCountryCode)
				.append(unCountryCode3, other.unCountryCode3)
				.append(unCountryNr3, other.unCountryNr3)
				.isEquals();
	}
}
