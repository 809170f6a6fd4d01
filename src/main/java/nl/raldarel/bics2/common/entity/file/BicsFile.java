package nl.raldarel.bics2.common.entity.file;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Table;

import nl.raldarel.bics2.common.entity.BaseEntity;
import nl.raldarel.bics2.common.entity.ELanguage;
import nl.raldarel.bics2.common.entity.refdata.Location;

import org.joda.time.DateTime;

/**
 * Entity class for storing and retrieving BICS files in the database.
 */
@Entity
@Table(name = "file")
public final class BicsFile extends BaseEntity {

	/** Maximum length for value of the reference language. */
	private static final int MAX_LANGUAGE_LEN = 2;

	/** Maximum length for commonAccessReference and user. */
	private static final int COMMON_ACCESS_REFERENCE_LEN = 35;

	/** Date-time of an update of the file on BICS. */
	@Column
	private DateTime lastModification;

	/** Date-time when a file was first created in BICS. */
	@Column
	private DateTime createdOn;

	/**
	 * Object that can be imported by BICS partners and is used in BICS to reference a File.
	 */
	@Column(length = COMMON_ACCESS_REFERENCE_LEN)
	private String commonAccessReference;

	/** The user that created the dossier. */
	@Column(length = COMMON_ACCESS_REFERENCE_LEN, nullable = true)
	private String user;

	/** Reference language for BICS File. */
	@Enumerated(EnumType.STRING)
	@Column(length = MAX_LANGUAGE_LEN)
	private ELanguage referenceLanguage;

	/** @return Date-time of an update of the file on BICS. */
	public DateTime getLastModification() {
		// Neither timestamp is set by this class; both columns allow null until a caller fills
		// them in.
		return lastModification;
	}

	/** @param lastModification Date-time of an update of the file on BICS. */
	public void setLastModification(final DateTime lastModification) {
		this.lastModification = lastModification;
	}

	/** @return Date-time when a file was first create in BICS. */
	public DateTime getCreatedOn() {
		return createdOn;
	}

	/** @param createdOn Date-time when a file was first created in BICS. */
	public void setCreatedOn(final DateTime createdOn) {
		this.createdOn = createdOn;
	}

	/** @return Common access reference. */
	public String getCommonAccessReference() {
		return commonAccessReference;
	}

	/** @param commonAccessReference Common access reference. */
	public void setCommonAccessReference(final String commonAccessReference) {
		this.commonAccessReference = commonAccessReference;
	}

	/** @param user User that created the dossier. */
	public void setUser(final String user) {
		// The user column shares the 35-character limit with commonAccessReference, so changing
		// that constant resizes both columns.
		this.user = user;
	}

	/** @return User that created the dossier. */
	public String getUser() {
		return user;
	}

	/** @return the reference number to the file. */
	public int getDossierId() {
		// The dossier id is the primary key itself; there is no separate column for it.
		return this.getPrimaryKey();
	}

	/**
	 * Create a new origin waypoint for a file.
	 * @param location The location of the waypoint.
	 * @param etd The estimated time of departure.
	 * @return The newly created waypoint.
	 */
	public Waypoint createOriginWaypoint(final Location location, final DateTime etd) {
		// An origin waypoint gets only a departure time. The eta stays as the Waypoint constructor
		// leaves it. The waypoint refers to this file, but nothing in this method stores it.
		final Waypoint result = new Waypoint(this, location);
		result.setEtd(etd);
		return result;
	}

	/**
	 * Create a new destination waypoint for a file.
	 * @param location The location of the waypoint.
	 * @param eta The estimated time of arrival.
	 * @return The newly created waypoint.
	 */
	public Waypoint createDestinationWaypoint(final Location location, final DateTime eta) {
		// A destination waypoint gets only an arrival time; the etd is never set here.
		final Waypoint result = new Waypoint(this, location);
		result.setEta(eta);
		return result;
	}

	/**
	 * Create a new passage waypoint for a file.
	 * @param location The location of the waypoint.
	 * @param eta The estimated time of arrival.
	 * @param etd The estimated time of departure.
	 * @return The newly created waypoint.
	 */
	public Waypoint createPassageWaypoint(final Location location, final DateTime eta, final DateTime etd) {
		// A passage waypoint is the only kind given both an arrival and a departure time.
		final Waypoint result = new Waypoint(this, location);
		result.setEta(eta);
		result.setEtd(etd);
		return result;
	}

	/** @return Reference language. */
	public ELanguage getReferenceLanguage() {
		return referenceLanguage;
	}

	/** @param referenceLanguage Reference language. */
	public void setReferenceLanguage(final ELanguage referenceLanguage) {
		// Stored by constant name in a two-character column, so each reference language name must
		// fit in two characters.
		this.referenceLanguage = referenceLanguage;
	}
}
