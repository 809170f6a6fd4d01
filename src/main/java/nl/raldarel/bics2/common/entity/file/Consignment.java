/*
 * Persists one consignment of a BicsFile: where it is loaded and discharged and when, the optional
 * sender and recipient addresses, free remarks and how it is handled. The owning file is fixed by
 * the public constructor and has no setter, so this API gives no way to move a consignment to
 * another file. Every other field starts empty, apart from handling, and is filled through plain
 * setters. GoodItem rows point back here through their consignment key.
 */
package nl.raldarel.bics2.common.entity.file;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.ForeignKey;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import nl.raldarel.bics2.common.entity.BaseEntity;
import nl.raldarel.bics2.common.entity.personal.Address;
import nl.raldarel.bics2.common.entity.refdata.Location;
import nl.technolution.hibernate.audit.AbstractAuditLog;

import org.joda.time.DateTime;

@AbstractAuditLog.NotAuditable
@Entity
public final class Consignment extends BaseEntity {
    /**
     * Column sizes used in the mappings below; the setters do not check string length against
     * them.
     */
    private static final int MAX_IDENTIFICATION_LEN = 35;
    private static final int MAX_REMARKS_LEN = 255;

    @Column(length = MAX_IDENTIFICATION_LEN)
    private String identification;

    /**
     * Required, yet no constructor sets it: setLoadingLocation must be called before the entity is
     * persisted, or the not-null foreign key cannot be filled.
     */
    @ManyToOne(optional = false)
    @JoinColumn(name = "loading_location_key", nullable = false, foreignKey = @ForeignKey(name = "fk_consignment_loadingloc"))
    private Location loadingLocation;

    @Column
    private DateTime loadingDateTime;

    /**
     * Same rule as the loading location: the discharge location must be set before persisting.
     */
    @ManyToOne(optional = false)
    @JoinColumn(name = "discharge_location_key", nullable = false, foreignKey = @ForeignKey(name = "fk_consignment_dischargeloc"))
    private Location dischargeLocation;

    private DateTime dischargeDateTime;

    /**
     * Sender and recipient are optional; null leaves the foreign key column empty.
     */
    @ManyToOne(optional = true)
    @JoinColumn(name = "sender_address_key", nullable = true, foreignKey = @ForeignKey(name = "fk_consignment_senderaddress"))
    private Address senderAddress;

    @ManyToOne(optional = true)
    @JoinColumn(name = "recipient_address_key", nullable = true, foreignKey = @ForeignKey(name = "fk_consignment_recipientaddress"))
    private Address recipientAddress;

    @Column(length = MAX_REMARKS_LEN)
    private String remarks;

    /**
     * Stored by constant name, so renaming an ECargoStatus constant no longer matches existing
     * rows; new consignments start as TRANSIT.
     */
    @Enumerated(EnumType.STRING)
    private ECargoStatus handling = ECargoStatus.TRANSIT;

    @ManyToOne(optional = false)
    @JoinColumn(name = "file_key", nullable = false, foreignKey = @ForeignKey(name = "fk_consignment_file"))
    private BicsFile file;

    /** Required by Hibernate */
    private Consignment() {
    }

    /**
     * The only way to set the owning file from code; a null argument leaves a required relation
     * empty and persisting then fails.
     */
    public Consignment(BicsFile file) {
        this.file = file;
    }

    public String getIdentification() {
        return identification;
    }

    public void setIdentification(String identification) {
        this.identification = identification;
    }

    public Location getLoadingLocation() {
        return loadingLocation;
    }

    public void setLoadingLocation(Location loadingLocation) {
        this.loadingLocation = loadingLocation;
    }

    public DateTime getLoadingDateTime() {
        return loadingDateTime;
    }

    public void setLoadingDateTime(DateTime loadingDateTime) {
        this.loadingDateTime = loadingDateTime;
    }

    public Location getDischargeLocation() {
        return dischargeLocation;
    }

    public void setDischargeLocation(Location dischargeLocation) {
        this.dischargeLocation = dischargeLocation;
    }

    public DateTime getDischargeDateTime() {
        return dischargeDateTime;
    }

    public void setDischargeDateTime(DateTime dischargeDateTime) {
        this.dischargeDateTime = dischargeDateTime;
    }

    public Address getSenderAddress() {
        return senderAddress;
    }

    public void setSenderAddress(Address senderAddress) {
        this.senderAddress = senderAddress;
    }

    public Address getRecipientAddress() {
        return recipientAddress;
    }

    public void setRecipientAddress(Address recipientAddress) {
        this.recipientAddress = recipientAddress;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * Read-only, because the file is assigned only at construction.
     */
    public BicsFile getFile() {
        return file;
    }

	public ECargoStatus getHandling() {
		return handling;
	}

	public void setHandling(ECargoStatus handling) {
		this.handling = handling;
	}
}
