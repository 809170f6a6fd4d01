/*
 * Holds the descriptive data of one hull. Its identity is fixed at construction through a HullUid,
 * and every other attribute is mutable and set one at a time through its setter. All other
 * attributes are object references or wrapper types, so each reads as null until set, which lets
 * callers tell an unknown value from zero or false. Nothing here validates, converts or derives
 * values: each getter returns exactly what the matching setter stored.
 */
package nl.raldarel.bics2.common.entity.personal;

import nl.raldarel.bics2.common.entity.refdata.Country;
import nl.raldarel.bics2.common.entity.refdata.Location;
import nl.raldarel.bics2.common.entity.refdata.VesselType;

import org.joda.time.LocalDate;

public final class HullInfo {
	/**
	 * The only final field and the only one set by the constructor, so the hull's identity cannot
	 * change after creation; the constructor does not reject a null uid.
	 */
	private final HullUid hullUid;
	private String name;
	private Country countryOfRegistration;
	private Address ownerAddress;
	private VesselType type;
	private ETransportMode mode;
	/**
	 * The Cm and Kg suffixes name the units. The setters store the numbers as given, with no range
	 * check and no unit conversion, so a negative or zero length is kept as is.
	 */
	private Integer lengthCm;
	private Integer widthCm;
	private Integer maxDraughtCm;
	private Integer heightCm;
	private Long cargoCapacityKg;
	/**
	 * A Boolean rather than a boolean, so null can stand for "not recorded" as distinct from
	 * false.
	 */
	private Boolean doubleWalled;
	private Long deadWeightKg;
	private Integer lengthBowToBridgeCm;
	private String callSign;
	private Location placeOfRegistration;
	private LocalDate dateOfRegistration;
	private EFuelType fuelType;
	private EHullTransportSelection transportSelection;

	public HullInfo(final HullUid hullUid) {
		this.hullUid = hullUid;
	}

	public HullUid getUid() {
		return hullUid;
	}

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public String getCallSign() {
		return callSign;
	}

	public void setCallSign(final String callSign) {
		this.callSign = callSign;
	}

	public VesselType getType() {
		return type;
	}

	public void setType(final VesselType type) {
		this.type = type;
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

	public Long getCargoCapacityKg() {
		return cargoCapacityKg;
	}

	public void setCargoCapacityKg(final Long cargoCapacityKg) {
		this.cargoCapacityKg = cargoCapacityKg;
	}

	public Long getDeadWeightKg() {
		return deadWeightKg;
	}

	public void setDeadWeightKg(final Long deadWeightKg) {
		this.deadWeightKg = deadWeightKg;
	}


	public Integer getMaxDraughtCm() {
		return maxDraughtCm;
	}

	public void setMaxDraughtCm(final Integer maxDraughtCm) {
		this.maxDraughtCm = maxDraughtCm;
	}

	/**
	 * Returns the wrapper as stored, which is null until setDoubleWalled is called. Unboxing it
	 * directly, for example in an if condition, throws a NullPointerException for a hull where it
	 * was never set.
	 */
	public Boolean isDoubleWalled() {
		return doubleWalled;
	}

	public void setDoubleWalled(final Boolean doubleWalled) {
		this.doubleWalled = doubleWalled;
	}

	public Location getPlaceOfRegistration() {
		return placeOfRegistration;
	}

	public void setPlaceOfRegistration(final Location placeOfRegistration) {
		this.placeOfRegistration = placeOfRegistration;
	}

	public LocalDate getDateOfRegistration() {
		return dateOfRegistration;
	}

	public void setDateOfRegistration(final LocalDate dateOfRegistration) {
		this.dateOfRegistration = dateOfRegistration;
	}

	public Country getCountryOfRegistration() {
		return countryOfRegistration;
	}

	public void setCountryOfRegistration(final Country countryOfRegistration) {
		this.countryOfRegistration = countryOfRegistration;
	}

	public Address getOwnerAddress() {
		return ownerAddress;
	}

	public void setOwnerAddress(final Address ownerAddress) {
		this.ownerAddress = ownerAddress;
	}

	public Integer getLengthBowToBridgeCm() {
		return lengthBowToBridgeCm;
	}

	public void setLengthBowToBridgeCm(final Integer lengthBowToBridgeCm) {
		this.lengthBowToBridgeCm = lengthBowToBridgeCm;
	}

	/**
	 * Full height of hull to 'top of Hull' (free board), not 'height of space in hull'.
	 */
	public Integer getHeightCm() {
		return heightCm;
	}

	public void setHeightCm(final Integer heightCm) {
		this.heightCm = heightCm;
	}

	/**
	 * mode and transportSelection are separate fields, and setting one leaves the other unchanged.
	 */
	public ETransportMode getMode() {
		return mode;
	}

	public void setMode(final ETransportMode mode) {
		this.mode = mode;
	}

	public EFuelType getFuelType() {
		return fuelType;
	}

	public void setFuelType(final EFuelType fuelType) {
		this.fuelType = fuelType;
	}

	public EHullTransportSelection getTransportSelection() {
		return transportSelection;
	}

	public void setTransportSelection(final EHullTransportSelection transportSelection) {
		this.transportSelection = transportSelection;
	}
}
