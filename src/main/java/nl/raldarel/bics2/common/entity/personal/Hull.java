package nl.raldarel.bics2.common.entity.personal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.ForeignKey;
import javax.persistence.Index;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import nl.raldarel.bics2.common.access.reference.EUNRec28;
import nl.raldarel.bics2.common.entity.refdata.Country;
import nl.raldarel.bics2.common.entity.refdata.Location;
import nl.raldarel.bics2.common.entity.refdata.VesselType;
import nl.raldarel.bics2.common.type.annotation.csv.CsvIgnore;
import nl.raldarel.bics2.common.type.annotation.database.DBDomainKey;
import nl.raldarel.bics2.common.type.annotation.database.DBOriginalSssName;
import nl.raldarel.bics2.common.util.entity.EntityHelper;
import nl.raldarel.bics2.common.util.type.WeightUnit;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.hibernate.annotations.Type;
import org.joda.time.DateTime;
import org.joda.time.LocalDate;

/**
 * Basic vessel data. Has a yearly version (assumed to be unique for Maindomain & year) and a domain key used for relations.
 */
@Entity
@Table(name = "hull", indexes = {
	@Index(name = "idx_hull", columnList = "domainKey, erased")
})
public final class Hull extends PersonalEntity {

	// The column lengths come from these limits, so values longer than these are rejected by the
	// database.
	public static final int MAX_CALL_SIGN_LENGTH = 7;

	// Equals the ENI identification length of 8, the longest in EHullCode, so a zero-padded ENI or
	// IMO number fits.
	public static final int MAX_ID_LENGTH = 8;

	public static final int MAX_NAME_LENGTH = 35;

	/**
	 * <p>
	 * identification number of the ship (ENI or IMO).
	 * </p>
	 *
	 * <p>
	 * Namespace: Hull
	 * </p>
	 *
	 * <p>
	 * Data concept ID: 667
	 * </p>
	 */
	@Column(length = MAX_ID_LENGTH, nullable = false)
	private String identification;

	// Non-null key that relates yearly versions of the same hull. It is left out of CSV output.
	@CsvIgnore
	@DBDomainKey
	@Column(nullable = false)
	private String domainKey;

	/**
	 * Code list: <b>EHullCode</b>
	 * <dl>
	 * <dt>ENI</dt><dd></dd>
	 * <dt>IMO</dt><dd></dd>
	 * </dl>
	 * Namespace: Hull Data concept ID: 1006
	 */
	@Column(length = EHullCode.MAPPER_LENGTH, nullable = false)
	@Type(type = EHullCode.MAPPER_NAME)
	private EHullCode codeList;

	// Required, and at most MAX_NAME_LENGTH characters.
	@Column(length = MAX_NAME_LENGTH, nullable = false)
	private String name;

	/**
	 * 3 digit country code of nationality
	 */
	@ManyToOne(optional = true)
	@JoinColumn(name = "nationality_key", nullable = true, foreignKey = @ForeignKey(name = "fk_hull_nationality"))
	private Country nationality;

	@ManyToOne(optional = true)
	@JoinColumn(name = "owner_address_key", nullable = true, foreignKey = @ForeignKey(name = "fk_hull_owneraddress"))
	@DBOriginalSssName("owner")
	private Address ownerAddress;

	/**
	 * Code list: ERec28 Namespace: Hull
	 */
	@ManyToOne(optional = true)
	@JoinColumn(name = "vessel_type_key", nullable = true, foreignKey = @ForeignKey(name = "fk_hull_vesseltype"))
	private VesselType type;

	/**
	 * Flattened property from type for use in reporting and analysis.
	 */
	@CsvIgnore
	@Column(length = 4, nullable = true)
	private String vesselTypeId;

	/**
	 * Transport mode used for navigation.
	 *
	 * Code list: <b>ETransportMode</b>
	 * <dl>
	 * <dt>1</dt><dd>Sea</dd>
	 * <dt>8</dt><dd>Inland</dd>
	 * </dl>
	 *
	 * <p>
	 * Namespace: Hull
	 * </p>
	 *
	 * <p>
	 * Data concept ID: 1005
	 * </p>
	 */
	@Column(length = ETransportMode.MAPPER_LENGTH, nullable = false)
	@Type(type = ETransportMode.MAPPER_NAME)
	private ETransportMode mode;

	/**
	 * Length (Hull length) of the ship in centimetres.
	 *
	 * <p>
	 * Namespace: Hull
	 * </p>
	 *
	 * <p>
	 * Data concept ID: 214
	 * </p>
	 */
	@DBOriginalSssName("length")
	private Integer lengthCm;

	/**
	 * Width of the ship in centimetres.
	 *
	 * <p>
	 * Namespace: Hull
	 * </p>
	 *
	 * <p>
	 * Data concept ID: 215
	 * </p>
	 */
	@DBOriginalSssName("width")
	private Integer widthCm;

	/**
	 * Draught of the ship in centimetres (max draught of ships in normal occupancy).
	 *
	 * <p>
	 * Namespace: Hull
	 * </p>
	 *
	 * <p>
	 * Data concept ID: 226
	 * </p>
	 */
	@DBOriginalSssName("draught")
	private Integer maxDraughtCm;

	/**
	 * Height of the ship in centimetres.
	 *
	 * <p>
	 * Namespace: Hull
	 * </p>
	 *
	 * <p>
	 * Data concept ID: 907
	 * </p>
	 */
	@DBOriginalSssName("height")
	private Integer heightCm;

	/**
	 * Cargo capacity in kilograms if known.
	 *
	 * <p>
	 * Namespace: Hull
	 * </p>
	 *
	 * <p>
	 * Data concept ID: 3249
	 * </p>
	 */
	@DBOriginalSssName("tonnage")
	private Long cargoCapacityKg;

	/**
	 * Indicates if the ship is double walled. (only provided if answer is 'true', otherwise not populated).
	 *
	 * <p>
	 * Namespace: Hull
	 * </p>
	 *
	 * <p>
	 * Data concept ID: 1062
	 * </p>
	 */
	@Column
	private Boolean doubleWalled;

	/**
	 * Dead weight of the ship (without equipment) in kilograms.
	 *
	 * <p>
	 * Namespace: Hull
	 * </p>
	 *
	 * <p>
	 * Data concept ID: 704
	 * </p>
	 */
	@DBOriginalSssName("gross tonnage")
	private Long deadWeightKg;

	/**
	 * Length bow to bridge of the ship in centimetres.
	 *
	 * <p>
	 * Namespace: Hull
	 * </p>
	 *
	 * <p>
	 * Data concept ID: 213
	 * </p>
	 */
	@DBOriginalSssName("length bow to bridge")
	private Integer lengthBowToBridgeCm;

	/**
	 * The international radio call sign of the ship, maximum 7 characters without
	 * any
	 * spaces.
	 *
	 * <p>
	 * Namespace: Hull
	 * </p>
	 *
	 * <p>
	 * Data concept ID: 258
	 * </p>
	 */
	@Column(length = MAX_CALL_SIGN_LENGTH)
	private String callSign;

	/**
	 * Place of registration of the ship.
	 * Code list:UNLOCODE (Country (ISO 3166 2 alpha) + Place (3 character
	 * alphanumeric))
	 *
	 * <p>
	 * Namespace: Hull
	 * </p>
	 *
	 * <p>
	 * Data concept ID: 723
	 * </p>
	 */
	@ManyToOne(optional = true)
	@JoinColumn(name = "place_of_registration_key", nullable = true, foreignKey = @ForeignKey(name = "fk_hull_placeofregistration"))
	private Location placeOfRegistration;

	/**
	 * The date of registration of the ship.
	 *
	 * Namespace: Hull
	 */
	@Column
	private LocalDate dateOfRegistration;

	/**
	 * Fuel type used by motors/engines.
	 *
	 * Code list: EFuelType
	 *
	 * <dl>
	 * <dt>NONE</dt><dd>No fuel used</dd>
	 * <dt>LNG</dt><dd>liquid natural gas</dd>
	 * <dt>HYDROGEN</dt><dd>Hydrogen</dd>
	 * <dt>ELECTRICITY</dt><dd>Electricity used</dd>
	 * <dt>LOW_SULPHUR_FUEL</dt><dd>low sulphur fuels</dd>
	 * <dt>DIESEL</dt><dd>Diesel</dd>
	 * <dt>OTHER</dt><dd>Unkown or an other type of fuel is used, not included in this list.</dd>
	 * </dl>
	 * Data concept ID: 3656
	 */
	@Column(nullable = true, length = EFuelType.MAPPER_LENGTH)
	@Type(type = EFuelType.MAPPER_NAME)
	private EFuelType fuelType;

	// Optional. It is stored as the constant name in a column sized by MAPPER_LENGTH.
	@Column(nullable = true, length = EHullTransportSelection.MAPPER_LENGTH)
	@Type(type = EHullTransportSelection.MAPPER_NAME)
	private EHullTransportSelection transportSelection;

	/**
	 * Constructor for JPA/Hibernate only.
	 */
	private Hull() {
	}

	/**
	 * Constructor.
	 * @param isErased is this instance written as erased/deleted
	 * @param lastModified date-time indicator for change
	 */
	public Hull(final boolean isErased, final DateTime lastModified) {
		super(isErased, lastModified);
	}

	/**
	 * Copy the specified source attributes to this.
	 */
	public void copyFrom(final Hull source) {
		EntityHelper.copyShallow(source, this);
	}

	/**
	 * @return the identification
	 */
	public String getIdentification() {
		return identification;
	}

	/**
	 * @return the codeList
	 */
	public EHullCode getCodeList() {
		return codeList;
	}

	// Identification and code list have no separate setters. Both come from one HullUid, so the
	// number always matches its code list.
	public void setHullUid(final HullUid uid) {
		this.identification = uid.getIdNr();
		this.codeList = uid.getCode();
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(final String name) {
		this.name = name;
	}

	/**
	 * @return the ISO 3166 numeric 3 digit code nationality
	 */
	public Country getNationality() {
		return nationality;
	}

	/**
	 * @param nationality the nationality to set
	 */
	public void setNationality(final Country nationality) {
		this.nationality = nationality;
	}

	/**
	 * @return 3 digit country code, used for JSON transmission.
	 */
	public String getJsonNationality() {
		// Null when no nationality is set.
		return nationality != null ? nationality.getUNCountryCode() : null;
	}

	public Address getOwnerAddress() {
		return ownerAddress;
	}

	public void setOwnerAddress(final Address address) {
		ownerAddress = address;
	}

	/**
	 * @return the type
	 */
	public VesselType getType() {
		return type;
	}

	/**
	 * Sets the type and the flattened vesselTypeId.
	 * @param type
	 */
	public void setType(final VesselType type) {
		// Set the type only through this method, so vesselTypeId stays equal to the type's RPSS
		// id. Null clears both.
		this.type = type;
		this.vesselTypeId = (type == null) ? null : type.getRpssId();
	}

	/**
	 * @return the vesselTypeId
	 */
	public String getVesselTypeId() {
		return vesselTypeId;
	}

	// Reads the RPSS id from type, not from the flattened vesselTypeId. Returns null when no type
	// is set.
	public EUNRec28 getUNRec28() {
		return type != null ? EUNRec28.fromCode(type.getRpssId()) : null;
	}

	/**
	 * @return the mode
	 */
	public ETransportMode getMode() {
		return mode;
	}

	/**
	 * @param mode the mode to set
	 */
	public void setMode(final ETransportMode mode) {
		this.mode = mode;
	}

	public Integer getLengthCm() {
		return lengthCm;
	}

	public void setLengthCm(final Integer lengthCm) {
		this.lengthCm = lengthCm;
	}

	public Integer getWidthCm() {
		return widthCm;
	}

	public void setWidthCm(final Integer widthCm) {
		this.widthCm = widthCm;
	}

	public Integer getMaxDraughtCm() {
		return maxDraughtCm;
	}

	public void setMaxDraughtCm(final Integer maxDraughtCm) {
		this.maxDraughtCm = maxDraughtCm;
	}

	public Integer getHeightCm() {
		return heightCm;
	}

	public void setHeightCm(final Integer heightCm) {
		this.heightCm = heightCm;
	}

	/**
	 * @return cargo capacity in kilograms (provided if known)
	 */
	public Long getCargoCapacityKg() {
		return cargoCapacityKg;
	}

	/**
	 * @param cargoCapacityKg the cargoCapacityKg to set
	 */
	public void setCargoCapacityKg(final Long cargoCapacityKg) {
		this.cargoCapacityKg = cargoCapacityKg;
	}

	/**
	 * @return the doubleWalled
	 */
	public Boolean isDoubleWalled() {
		// Returns a Boolean that may be null when the value was not provided, so check before
		// unboxing.
		return doubleWalled;
	}

	/**
	 * @param doubleWalled the doubleWalled to set
	 */
	public void setDoubleWalled(final Boolean doubleWalled) {
		this.doubleWalled = doubleWalled;
	}

	/**
	 * @return the deadWeightKg
	 */
	public Long getDeadWeightKg() {
		return deadWeightKg;
	}

	/**
	 * @param deadWeightKg the deadWeightKg to set
	 */
	public void setDeadWeightKg(final Long deadWeightKg) {
		this.deadWeightKg = deadWeightKg;
	}

	/**
	 * @return the lengthBowToBridgeCm
	 */
	public Integer getLengthBowToBridgeCm() {
		return lengthBowToBridgeCm;
	}

	/**
	 * @param lengthBowToBridgeCm the lengthBowToBridgeCm to set
	 */
	public void setLengthBowToBridgeCm(final Integer lengthBowToBridgeCm) {
		this.lengthBowToBridgeCm = lengthBowToBridgeCm;
	}

	/**
	 * @return the callSign
	 */
	public String getCallSign() {
		return callSign;
	}

	/**
	 * @param callSign the callSign to set
	 */
	public void setCallSign(final String callSign) {
		this.callSign = callSign;
	}

	/**
	 * @return the placeOfRegistration
	 */
	public Location getPlaceOfRegistration() {
		return placeOfRegistration;
	}

	/**
	 * @param placeOfRegistration the placeOfRegistration to set
	 */
	public void setPlaceOfRegistration(final Location placeOfRegistration) {
		this.placeOfRegistration = placeOfRegistration;
	}

	/**
	 * @return the placeOfRegistrationCode, name used for JSON transmission
	 */
	public String getJsonPlaceOfRegistration() {
		// Sends the location's (SRS) code. Returns null when no place is set.
		return placeOfRegistration != null ? placeOfRegistration.getSrsCode() : null;
	}

	/**
	 * @return the dateOfRegistration
	 */
	public LocalDate getDateOfRegistration() {
		return dateOfRegistration;
	}

	/**
	 * @param dateOfRegistration the dateOfRegistration to set
	 */
	public void setDateOfRegistration(final LocalDate dateOfRegistration) {
		this.dateOfRegistration = dateOfRegistration;
	}

	/**
	 * @return the fuelType
	 */
	public EFuelType getFuelType() {
		return fuelType;
	}

	/**
	 * @param fuelType the fuelType to set
	 */
	public void setFuelType(final EFuelType fuelType) {
		this.fuelType = fuelType;
	}

	public EHullTransportSelection getTransportSelection() {
		return transportSelection;
	}

	public void setTransportSelection(final EHullTransportSelection transportSelection) {
		this.transportSelection = transportSelection;
	}

	/**
	 * Calculated gross tonnage in tonnes.
	 * @return gross tonnage
	 */
	public Integer getGrossTonnage() {
		// Null capacity gives null, not 0.
		if( cargoCapacityKg == null ){
			return null;
		}
		// Derived from cargoCapacityKg, not deadWeightKg. For example, 1,500,000 kg gives 1500
		// tonnes. The cast narrows the result to an int.
		return (int) WeightUnit.KILOGRAMS.toTonnes(cargoCapacityKg);
	}

	@Override
	public String getDomainKey() {
		return domainKey;
	}

	@Override
	public void setDomainKey(String domainKey) {
		this.domainKey = domainKey;
	}

	@Override
	public String getExternalKey() {
		// Concatenates the code list and the number, for example "ENI" + "01234567" gives
		// "ENI01234567". Throws a NullPointerException if codeList is unset.
		return codeList.getRawValue() + identification;
	}

	@Override
	public boolean equalsOnContent(PersonalEntity obj) {
		// Requires the exact same class. domainKey and vesselTypeId are not compared (the latter
		// follows type), nor are any fields held by PersonalEntity. A new content field must be
		// appended to this builder too.
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		final Hull other = (Hull) obj;
		return new EqualsBuilder().append(callSign, other.callSign)
			.append(codeList, other.codeList)
			.append(dateOfRegistration, other.dateOfRegistration)
			.append(doubleWalled, other.doubleWalled)
			.append(maxDraughtCm, other.maxDraughtCm)
			.append(deadWeightKg, other.deadWeightKg)
			.append(fuelType, other.fuelType)
			.append(heightCm, other.heightCm)
			.append(identification, other.identification)
			.append(lengthBowToBridgeCm, other.lengthBowToBridgeCm)
			.append(lengthCm, other.lengthCm)
			.append(mode, other.mode)
			.append(name, other.name)
			.append(nationality, other.nationality)
			.append(ownerAddress, other.ownerAddress)
			.append(placeOfRegistration, other.placeOfRegistration)
			.append(cargoCapacityKg, other.cargoCapacityKg)
			.append(type, other.type)
			.append(widthCm, other.widthCm)
			.append(transportSelection, other.transportSelection)
			.isEquals();
	}
}
