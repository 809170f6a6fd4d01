/*
 * Holds the state of local authentication key handling: a link to the current key pair with the
 * time it is valid until, an optional new key pair, a deadline for manual registration, a renewal
 * error text in four languages, and the time that error was last dismissed. Apart from plain
 * accessors, the only logic is getRenewalErrorMessage, which picks the message column that matches
 * a language.
 */
package nl.raldarel.bics2.common.entity.hermesauth;

import java.time.ZonedDateTime;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.ForeignKey;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import nl.raldarel.bics2.common.entity.BaseEntity;
import nl.raldarel.bics2.common.entity.ELanguage;
import nl.technolution.hibernate.audit.AbstractAuditLog;

@AbstractAuditLog.NotAuditable
@Entity
@Table(name = "local_auth_key_config")
public final class LocalAuthKeyConfig extends BaseEntity {

	@ManyToOne(optional = true)
	@JoinColumn(name = "current_key_pair_key", nullable = true, foreignKey = @ForeignKey(name = "fk_current_key_pair"))
	private KeyPairEntry currentKeyPair;

	/**
	 * Starts at a fixed past instant rather than null because the column is declared non-nullable,
	 * so a fresh row always has some value here until a real expiry is set.
	 */
	@Column(nullable = false)
	private ZonedDateTime currentKeyPairValidUntil = ZonedDateTime.parse("2000-01-01T00:00:00Z");

	/**
	 * Optional link, null when no new pair is stored. The relation is many-to-one, so several
	 * config rows may point at the same KeyPairEntry.
	 */
	@ManyToOne(optional = true)
	@JoinColumn(name = "new_key_pair_key", nullable = true, foreignKey = @ForeignKey(name = "fk_new_key_pair"))
	private KeyPairEntry newKeyPair;

	@Column(nullable = true)
	private ZonedDateTime manualRegistrationBefore;

	/**
	 * One nullable column per language (De, En, Fr, Nl); getRenewalErrorMessage chooses among
	 * these four, and null means there is no text for that language.
	 */
	@Column(nullable = true)
	private String renewalErrorMessageDe;

	@Column(nullable = true)
	private String renewalErrorMessageEn;

	@Column(nullable = true)
	private String renewalErrorMessageFr;

	@Column(nullable = true)
	private String renewalErrorMessageNl;

	@Column(nullable = true)
	private ZonedDateTime lastDismissed;

	public LocalAuthKeyConfig() {
		// For JPA
	}

	public KeyPairEntry getCurrentKeyPair() {
		return currentKeyPair;
	}

	public void setCurrentKeyPair(KeyPairEntry currentKeyPair) {
		this.currentKeyPair = currentKeyPair;
	}

	public KeyPairEntry getNewKeyPair() {
		return newKeyPair;
	}

	public void setNewKeyPair(KeyPairEntry newKeyPair) {
		this.newKeyPair = newKeyPair;
	}

	public ZonedDateTime getCurrentKeyPairValidUntil() {
		return currentKeyPairValidUntil;
	}

	public void setCurrentKeyPairValidUntil(ZonedDateTime currentKeyPairValidUntil) {
		this.currentKeyPairValidUntil = currentKeyPairValidUntil;
	}

	public ZonedDateTime getManualRegistrationBefore() {
		return manualRegistrationBefore;
	}

	public void setManualRegistrationBefore(ZonedDateTime manualRegistrationBefore) {
		this.manualRegistrationBefore = manualRegistrationBefore;
	}

	public String getRenewalErrorMessageDe() {
		return renewalErrorMessageDe;
	}

	public void setRenewalErrorMessageDe(String renewalErrorMessageDe) {
		this.renewalErrorMessageDe = renewalErrorMessageDe;
	}

	public String getRenewalErrorMessageEn() {
		return renewalErrorMessageEn;
	}

	public void setRenewalErrorMessageEn(String renewalErrorMessageEn) {
		this.renewalErrorMessageEn = renewalErrorMessageEn;
	}

	public String getRenewalErrorMessageFr() {
		return renewalErrorMessageFr;
	}

	public void setRenewalErrorMessageFr(String renewalErrorMessageFr) {
		this.renewalErrorMessageFr = renewalErrorMessageFr;
	}

	public String getRenewalErrorMessageNl() {
		return renewalErrorMessageNl;
	}

	public void setRenewalErrorMessageNl(String renewalErrorMessageNl) {
		this.renewalErrorMessageNl = renewalErrorMessageNl;
	}

	public ZonedDateTime getLastDismissed() {
		return lastDismissed;
	}

	public void setLastDismissed(ZonedDateTime lastDismissed) {
		this.lastDismissed = lastDismissed;
	}

	/**
	 * Maps DE, EN, FR and NL to their own columns; for example, NL returns renewalErrorMessageNl.
	 * Any other ELanguage constant throws IllegalStateException, and a null language throws
	 * NullPointerException from the switch.
	 */
	public String getRenewalErrorMessage(ELanguage language) {
		switch (language) {
			case DE: {
				return getRenewalErrorMessageDe();
			}
			case EN: {
				return getRenewalErrorMessageEn();
			}
			case FR: {
				return getRenewalErrorMessageFr();
			}
			case NL: {
				return getRenewalErrorMessageNl();
			}
			default: {
				throw new IllegalStateException("Unsupported language " + language);
			}
		}
	}
}
