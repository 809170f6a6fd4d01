/*
 * A JPA entity linking a location code to a reporting point's trafficCenterId. It is keyed by a
 * compound key that joins the two values with a semicolon, and getDomainKey returns that key. The
 * locationCodeOld and trafficCenterIdOld fields hold earlier values beside the current ones.
 */
package nl.raldarel.bics2.common.entity.refdata;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Index;
import javax.persistence.Table;

import nl.raldarel.bics2.common.type.annotation.csv.CsvIgnore;
import nl.raldarel.bics2.common.type.annotation.database.DBDomainKey;
import nl.raldarel.bics2.common.type.annotation.database.DBOriginalSssName;

import org.joda.time.DateTime;

/**
 * Link between a location and a reporting point.
 *
 */
@Entity
@Table(name = "location_reporting_point_link", indexes = {
    @Index(name = "IDX_LOCATION_REPORTING_POINT_LINK", columnList = "compoundKey, erased, pending")})
public final class LocationReportingPointLink extends ReferenceEntity {

    // For example, setCompoundKey("NLRTM", "0012") yields "NLRTM;0012".
    private static final char COMPOUND_KEY_SEPARATOR = ';';

    // A length of 25 fits a 20-character location code, the separator and a 4-character traffic
    // center id. @CsvIgnore keeps this field out of CSV handling.
    @Column(length = 25, nullable = false)
    @DBDomainKey
    @CsvIgnore
    private String compoundKey;
    @Column(length = 20, nullable = false)
    @DBOriginalSssName("Plaatscode")
    private String locationCode;
    @Column(length = 4, nullable = false)
    @DBOriginalSssName("Vpostcode")
    private String trafficCenterId;
    
    @Column(length = 20, nullable = true)
    private String locationCodeOld;
    @Column(length = 4, nullable = true)
    private String trafficCenterIdOld;

    /*
     * Constructors.
     */
    /**
     * Constructor available for Hibernate use.
     */
    private LocationReportingPointLink() {
        // The Hibernate constructor starts the entity as not erased, with no last-modified time.
        super(false, null);
    }

    /**
     * Constructor available for non-Hibernate use.
     */
    public LocationReportingPointLink(boolean isErased, DateTime lastModified) {
        super(isErased, lastModified);
    }

    /*
     * Getters and setters.
     */
    public String getCompoundKey() {
        return compoundKey;
    }

    /**
     * See {@link #getTrafficCenterId()} for meaning of trafficCenterId.
     */
    public void setCompoundKey(String locationCode, String trafficCenterId) {
        // The key is built only from the arguments, not from the locationCode and trafficCenterId
        // fields. Callers must pass the same values, or the key drifts from them. A null argument
        // becomes the text "null", as in "null;0012".
        this.compoundKey = locationCode + COMPOUND_KEY_SEPARATOR + trafficCenterId;
    }

    public String getLocationCode() {
        return locationCode;
    }

    public void setLocationCode(String locationCode) {
        this.locationCode = locationCode;
    }

    /**
     * The trafficCenterId is used as identifier for the reporting points.
     */
    public String getTrafficCenterId() {
        return trafficCenterId;
    }

    public void setTrafficCenterId(String trafficCenterId) {
        this.trafficCenterId = trafficCenterId;
    }

    public String getLocationCodeOld() {
        return locationCodeOld;
    }

    public void setLocationCodeOld(String locationCodeOld) {
        this.locationCodeOld = locationCodeOld;
    }

    public String getTrafficCenterIdOld() {
        return trafficCenterIdOld;
    }

    public void setTrafficCenterIdOld(String trafficCenterIdOld) {
        this.trafficCenterIdOld = trafficCenterIdOld;
    }

    /*
     * Overriding methods.
     */
    @Override
    public String getDomainKey() {
        // Returns null until setCompoundKey has been called.
        return compoundKey;
    }
}
