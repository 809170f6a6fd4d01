package nl.raldarel.bics2.common.entity.config;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Table;

import nl.raldarel.bics2.common.entity.BaseEntity;
import nl.raldarel.bics2.common.entity.ELanguage;

import org.joda.time.DateTime;

/** Represents a notification. */
@Entity
@Table
public final class Notification extends BaseEntity {

	/** Maximum length of a language. */
	private static final int MAX_LANGUAGE_LEN = 2;

	/** Maximum length of a message. */
	private static final int MAX_MESSAGE_LEN = 2048;

	/** Maximum length of a link. */
	private static final int MAX_LINK_LEN = 1024;

	/** Message displayed to the end user. */
	@Column(nullable = false, length = MAX_MESSAGE_LEN)
	private String message;

	/** Link leading to source for more information. */
	@Column(length = MAX_LINK_LEN)
	private String link;

	/** Exact time instant from when the notification is valid. */
	@Column(nullable = false)
	private DateTime validFrom;

	/** Exact time instant until when the notification is valid. */
	@Column
	private DateTime validUntil;

	/** Toggle defining whether end user is allowed to hide notification message. */
	@Column(nullable = false)
	private boolean dismissable;

	/** The language of the notification. */
	@Enumerated(EnumType.STRING)
	@Column(length = MAX_LANGUAGE_LEN)
	private ELanguage language;

	/** The time the notification was created or updated. */
	@Column(nullable = false)
	private DateTime updateTime;

	/** Default constructor for ORM. */
	private Notification() {
		// Do nothing
	}

	/**
	 * Constructor.
	 * @param message Message to display.
	 * @param link Link for more info.
	 * @param validFrom Valid from date.
	 * @param validUntil Valid until date.
	 * @param dismissable Toggle defining whether user is allowed to dismiss.
	 * @param language The language of the notification.
	 * @param updateTime The time the notification was created or updated.
	 */
	public Notification(final String message, final String link, final DateTime validFrom, final DateTime validUntil, final boolean dismissable,
			final ELanguage language, final DateTime updateTime) {
		// No argument is checked here. A null message, validFrom or updateTime is only rejected
		// when the entity is written, because those columns are not nullable.
		super();
		this.message = message;
		this.link = link;
		this.validFrom = validFrom;
		// Only link, validUntil and language may be null; their columns allow it.
		this.validUntil = validUntil;
		this.dismissable = dismissable;
		// The language is stored by constant name in a column two characters long, so each
		// ELanguage constant stored here must have a name of at most two characters.
		this.language = language;
		this.updateTime = updateTime;
	}

	/** @return Message to display. */
	public String getMessage() {
		return message;
	}

	/** @param message Set message to display. */
	public void setMessage(final String message) {
		// The 2048-character limit comes from the column definition only; this setter accepts any
		// length, so an overlong message fails when written.
		this.message = message;
	}

	/** @return Link for more info. */
	public String getLink() {
		return link;
	}

	/** @param link Link for more info. */
	public void setLink(final String link) {
		this.link = link;
	}

	/** @return Valid from date */
	public DateTime getValidFrom() {
		return validFrom;
	}

	/** @param validFrom the valid from date. */
	public void setValidFrom(final DateTime validFrom) {
		// Must not be null when the entity is written, because the column is not nullable.
		this.validFrom = validFrom;
	}

	/** @return Valid until date */
	public DateTime getValidUntil() {
		return validUntil;
	}

	/** @param validUntil valid until date. */
	public void setValidUntil(final DateTime validUntil) {
		this.validUntil = validUntil;
	}

	/** @return Whether user is allowed to dismiss. */
	public boolean isDismissable() {
		return dismissable;
	}

	/** @param dismissable Whether user is allowed to dismiss. */
	public void setDismissable(final boolean dismissable) {
		this.dismissable = dismissable;
	}

	/** @return The language of the notification. */
	public ELanguage getLanguage() {
		return language;
	}

	/** @param language The language of the notification. */
	public void setLanguage(final ELanguage language) {
		this.language = language;
	}

	/** @return The time the notification was created or updated. */
	public DateTime getUpdateTime() {
		return updateTime;
	}

	/** @param updateTime The time the notification was created or updated. */
	public void setUpdateTime(final DateTime updateTime) {
		// Not set automatically on change; callers must update it themselves, and it must not be
		// null when written.
		this.updateTime = updateTime;
	}

}
