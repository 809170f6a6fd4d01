/*
 * Persists one line of goods in a consignment: the hull carrying it, the good itself, weights,
 * packing, customs data and, when the line travels in a container, that container's number, type,
 * weight and stowage location. The good is either a DangerousGood or a NonDangerousGood, chosen by
 * the constructor and not settable afterwards; getGood and isDangerousGood read whichever is
 * present. Container data lives in flat columns and is exchanged as a Container value through
 * getContainer and setContainer, with its weight wrapped in a GrossWeight. The containerNumber
 * column decides whether a container exists at all.
 */
package nl.raldarel.bics2.common.entity.file;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.ForeignKey;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import nl.raldarel.bics2.common.entity.BaseEntity;
import nl.raldarel.bics2.common.entity.personal.Hull;
import nl.raldarel.bics2.common.entity.refdata.ContainerType;
import nl.raldarel.bics2.common.entity.refdata.DangerousGood;
import nl.raldarel.bics2.common.entity.refdata.IGood;
import nl.raldarel.bics2.common.entity.refdata.NonDangerousGood;
import nl.raldarel.bics2.common.entity.refdata.PackingType;
import nl.technolution.hibernate.audit.AbstractAuditLog;

@AbstractAuditLog.NotAuditable
@Entity
public final class GoodItem extends BaseEntity {

    /**
     * Public limits matching the column lengths below, for callers that check input; the setters
     * themselves do not enforce them.
     */
    public static final int MAX_STOWAGELOCATION_LEN = 7;
    public static final int MAX_TANKLOCATION_LEN = 4;
    public static final int MAX_ADDITIONALINFO_LEN = 70;
    private static final int MAX_CUSTOMSDOCREF_LEN = 35;
    private static final int MAX_CONTAINER_NUMBER_LEN = 17;

    @ManyToOne(optional = false)
    @JoinColumn(name = "consignment_key", nullable = false, foreignKey = @ForeignKey(name = "fk_gooditem_consignment"))
    private Consignment consignment;

    /**
     * Required, but neither constructor sets it: setHull must run before persisting.
     */
    @ManyToOne(optional = false)
    @JoinColumn(name = "hull_key", nullable = false, foreignKey = @ForeignKey(name = "fk_gooditem_hull"))
    private Hull hull;

    /**
     * A null or empty number means no container; getContainer then ignores the other container
     * columns.
     */
    @Column(length = MAX_CONTAINER_NUMBER_LEN, nullable = true)
    private String containerNumber;

    @ManyToOne(optional = true)
    @JoinColumn(name = "container_type_key", nullable = true, foreignKey = @ForeignKey(name = "fk_gooditem_containertype"))
    private ContainerType containerType;
    
    @Column(nullable = true)
    private Integer containerGrossWeightKg;
    
    @Enumerated(EnumType.STRING)
    @Column(nullable = true)
    private EGrossWeightType containerGrossWeightType;

    @Column(nullable = true, length = MAX_STOWAGELOCATION_LEN)
    private String containerStowageLocation;

    @Column(nullable = true, length = MAX_TANKLOCATION_LEN)
    private String tankLocation;

    @Enumerated(EnumType.STRING)
    @Column(nullable = true)
    private ECustomsStatus customsStatus;

    @Column(length = MAX_CUSTOMSDOCREF_LEN)
    private String customsDocRef;

    /**
     * These primitive columns hold false and 0 when never set.
     */
    @Column(nullable = false)
    private boolean residual;

    @Column(nullable = false)
    private boolean exemptFromSignalling;

    @Column(nullable = false)
    private int grossWeightKg;

    @Column(nullable = true)
    private Integer volumeM3;

    @ManyToOne(optional = true)
    @JoinColumn(name = "inner_packing_type_key", nullable = true, foreignKey = @ForeignKey(name = "fk_gooditem_packingtype"))
    private PackingType innerPackingType;

    @Column(nullable = true)
    private Integer nbInnerPackages;

    @Column(length = MAX_ADDITIONALINFO_LEN, nullable = true)
    private String additionalInfo;

    @ManyToOne(optional = true)
    @JoinColumn(name = "non_dangerous_good_key", nullable = true, foreignKey = @ForeignKey(name = "fk_gooditem_ndgood"))
    private NonDangerousGood nonDangerousGood;

    @ManyToOne(optional = true)
    @JoinColumn(name = "dangerous_good_key", nullable = true, foreignKey = @ForeignKey(name = "fk_gooditem_dggood"))
    private DangerousGood dangerousGood;

    @Enumerated(EnumType.STRING)
    @Column(nullable = true)
    private EGoodTransportType transportType;

    /** Required by Hibernate */
    private GoodItem() {
    }

    /**
     * Leaves dangerousGood null, so isDangerousGood is false; a null argument leaves both goods
     * null and getGood then returns null.
     */
    public GoodItem(Consignment consignment, NonDangerousGood nonDangerousGood) {
        this.consignment = consignment;
        this.nonDangerousGood = nonDangerousGood;
    }

    /**
     * Sets only the dangerous good; getGood then returns it and isDangerousGood is true.
     */
    public GoodItem(Consignment consignment, DangerousGood dangerousGood) {
        this.consignment = consignment;
        this.dangerousGood = dangerousGood;
    }

    public ECustomsStatus getCustomsStatus() {
        return customsStatus;
    }

    public void setCustomsStatus(ECustomsStatus customsStatus) {
        this.customsStatus = customsStatus;
    }

    public String getCustomsDocRef() {
        return customsDocRef;
    }

    public void setCustomsDocRef(String customsDocRef) {
        this.customsDocRef = customsDocRef;
    }

    public boolean isResidual() {
        return residual;
    }

    public void setResidual(boolean residual) {
        this.residual = residual;
    }

    public boolean isExemptFromSignalling() {
        return exemptFromSignalling;
    }

    public void setExemptFromSignalling(boolean exemptFromSignalling) {
        this.exemptFromSignalling = exemptFromSignalling;
    }

    public int getGrossWeightKg() {
        return grossWeightKg;
    }

    public void setGrossWeightKg(int grossWeightKg) {
        this.grossWeightKg = grossWeightKg;
    }

    public Integer getVolumeM3() {
        return volumeM3;
    }

    public void setVolumeM3(Integer volumeM3) {
        this.volumeM3 = volumeM3;
    }

    public PackingType getInnerPackingType() {
        return innerPackingType;
    }

    public void setInnerPackingType(PackingType packingType) {
        this.innerPackingType = packingType;
    }

    public Integer getNbInnerPackages() {
        return nbInnerPackages;
    }

    public void setNbInnerPackages(Integer nbInnerPackages) {
        this.nbInnerPackages = nbInnerPackages;
    }

    public String getAdditionalInfo() {
        return additionalInfo;
    }

    public void setAdditionalInfo(String additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    public Hull getHull() {
        return hull;
    }

    public void setHull(Hull hull) {
        this.hull = hull;
    }

	/**
	 * Builds a new Container on every call, so editing the result does not change this entity; an
	 * empty number counts as absent.
	 */
	public Container getContainer() {
		if (Strings.isNullOrEmpty(containerNumber)) {
			return null;
		} else {
			// A GrossWeight is always attached, even when both weight columns are null.
			return new Container(containerNumber, containerType,
					new GrossWeight(containerGrossWeightKg, containerGrossWeightType),
					containerStowageLocation);
		}
	}

	/**
	 * For null only the number is cleared, so the type, stowage and weight columns keep their old
	 * values, and getContainerGrossWeightKg and getContainerGrossWeightType still return them.
	 */
	public void setContainer(Container container) {
		if (container == null) {
			// Clearing the number is enough: getContainer() then returns null
			this.containerNumber = null;
		} else {
			// Set all container fields to given values
			Preconditions.checkArgument(!Strings.isNullOrEmpty(container.getNumber()), "Container number is null or empty");
			// Both checks run before any field is written, so a rejected container
			// (IllegalArgumentException for the number, NullPointerException for the type) leaves
			// the entity unchanged.
			Preconditions.checkNotNull(container.getType(), "Container type is null");
			this.containerNumber = container.getNumber();
			this.containerType = container.getType();
			// The stowage location may be null and is copied as is.
			this.containerStowageLocation = container.getStowageLocation();
			
			GrossWeight grossWeight = container.getGrossWeight();
			// A container without a GrossWeight clears both weight columns instead of keeping
			// earlier values.
			this.containerGrossWeightKg = grossWeight == null ? null : grossWeight.getWeightKg();
			this.containerGrossWeightType = grossWeight == null ? null : grossWeight.getType();
		}
	}

    public String getTankLocation() {
        return tankLocation;
    }

    public void setTankLocation(String tankLocation) {
        this.tankLocation = tankLocation;
    }

    public Consignment getConsignment() {
        return consignment;
    }

    /**
     * Unlike the good, the consignment can be replaced after construction.
     */
    public void setConsignment(Consignment consignment) {
        this.consignment = consignment;
    }

    public NonDangerousGood getNonDangerousGood() {
        return nonDangerousGood;
    }

    public DangerousGood getDangerousGood() {
        return dangerousGood;
    }
    
    /**
     * True only for items built with the DangerousGood constructor and a non-null good.
     */
    public boolean isDangerousGood() {
        return dangerousGood != null;
    }

    public EGoodTransportType getTransportType() {
        return transportType;
    }

    public void setTransportType(EGoodTransportType transportType) {
        this.transportType = transportType;
    }

    /**
     * Prefers the dangerous good when set; through the constructors only one of the two is ever
     * assigned.
     */
    public IGood getGood() {
        return dangerousGood != null ? dangerousGood : nonDangerousGood;
    }

	/**
	 * Direct access to the same columns that getContainer wraps in a GrossWeight; setting them
	 * changes what the next getContainer returns, but only while a container number is present.
	 */
	public Integer getContainerGrossWeightKg() {
		return containerGrossWeightKg;
	}
	
	public void setContainerGrossWeightKg(Integer containerGrossWeightKg) {
		this.containerGrossWeightKg = containerGrossWeightKg;
	}
	
	public EGrossWeightType getContainerGrossWeightType() {
		return containerGrossWeightType;
	}
	
	public void setContainerGrossWeightType(EGrossWeightType containerGrossWeightType) {
		this.containerGrossWeightType = containerGrossWeightType;
	}

}
