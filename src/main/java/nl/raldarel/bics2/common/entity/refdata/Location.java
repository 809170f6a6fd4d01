/*
 * A JPA entity for one location reference record, keyed by srsCode, which getDomainKey returns. It
 * stores location codes, terminal names in five languages, quay range, coordinates and an exit
 * count. The latitude and longitude setters round their values to WGS_DECIMALS places. equals and
 * hashCode compare the same set of fields, including the inherited name fields and source. They
 * leave out version and pending, so two records that differ only in those count as equal.
 */
package nl.raldarel.bics2.common.entity.refdata;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Index;
import javax.persistence.Table;

import nl.raldarel.bics2.common.entity.ELanguage;
import nl.raldarel.bics2.common.type.annotation.database.DBDomainKey;
import nl.raldarel.bics2.common.type.annotation.database.DBOriginalSssName;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.joda.time.DateTime;

/**
 * Data container for location codes.
 *
 */
@Entity
@Table(name = "location", indexes = {
    @Index(name = "IDX_LOCATION", columnList = "srsCode, erased, pending")})
public final class Location extends TranslatableReferenceEntry {

    // This is the non-null domain key. The table index starts with this column, followed by erased
    // and pending, for lookups by key.
    @Column(length = 20, nullable = false)
    @DBDomainKey
    private String srsCode;
    @Column(length = 20)
    private String refCodeOld;
    
    @Column(length = 20)
    private String risCode;
    @Column(length = 5, nullable = false)
    private String loCode;

    /** The fairway code. */
    @Column(length = 5)
    private String fwCode;

    /** The kilometer code. */
    @Column(length = 5)
    private String kmCode;

    // A plain int with no @Column, so the default column settings apply. It is 0 until set.
    @DBOriginalSssName("type")
    private int locationType;
    @Column(length = 5)
    private String termCode;
    @Column(length = 90)
    private String termLocal;
    @Column(length = 90)
    private String termNl;
    @Column(length = 90)
    private String termDe;
    @Column(length = 90)
    private String termEn;
    @Column(length = 90)
    private String termFr;
    // Also a plain int that defaults to 0. Like locationType, it takes part in equals and
    // hashCode.
    private int termType;
    @Column(length = 5)
    private String quayFrom;
    @Column(length = 5)
    private String quayTo;
    // Precision WGS_PRECISION (8) with scale WGS_DECIMALS (4) leaves four digits before the
    // decimal point, up to 9999.9999.
    @Column(precision = WGS_PRECISION, scale = WGS_DECIMALS)
    private BigDecimal lat;
    @Column(precision = WGS_PRECISION, scale = WGS_DECIMALS)
    private BigDecimal lon;
    
    @Column(length = 20)
    private String ivsCode;

    private int exits;

    /*
     * Constructors.
     */
    /**
     * Constructor for Hibernate.
     */
    private Location() {
        // needed for hibernate
    }

    /**
     * Constructor available for non-Hibernate use.
     */
    public Location(boolean isErased, DateTime lastModified) {
        // Passes the erased flag and last-modified time to the superclass. Every other field
        // starts as null or 0.
        super(isErased, lastModified);
    }

    /*
     * Getters and setters.
     */
    @Override
    public String getDomainKey() {
        // The domain key is srsCode, so ReferenceEntity.isUpdateIdentical compares locations by
        // this code.
        return getSrsCode();
    }

    public String getSrsCode() {
        return srsCode;
    }

    public void setSrsCode(String srsCode) {
        this.srsCode = srsCode;
    }

    public String getRefCodeOld() {
        return refCodeOld;
    }

    public void setRefCodeOld(String refCodeOld) {
        this.refCodeOld = refCodeOld;
    }

    public String getRisCode() {
        return risCode;
    }

    public void setRisCode(String risCode) {
        this.risCode = risCode;
    }

    public String getLoCode() {
        return loCode;
    }

    public void setLoCode(String loCode) {
        this.loCode = loCode;
    }

    public String getFwCode() {
        return fwCode;
    }

    public void setFwCode(String fwCode) {
        this.fwCode = fwCode;
    }

    public String getKmCode() {
        return kmCode;
    }

    public void setKmCode(String kmCode) {
        this.kmCode = kmCode;
    }

    public int getLocationType() {
        return locationType;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public String getTermCode() {
        return termCode;
    }

    public void setTermCode(String termCode) {
        this.termCode = termCode;
    }

    public String getTermLocal() {
        return termLocal;
    }

    public void setTermLocal(String termLocal) {
        this.termLocal = termLocal;
    }

    public String getTermNl() {
        return termNl;
    }

    public void setTermNl(String termNl) {
        this.termNl = termNl;
    }

    public String getTermDe() {
        return termDe;
    }

    public void setTermDe(String termDe) {
        this.termDe = termDe;
    }

    public String getTermEn() {
        return termEn;
    }

    public void setTermEn(String termEn) {
        this.termEn = termEn;
    }

    public String getTermFr() {
        return termFr;
    }

    public void setTermFr(String termFr) {
        this.termFr = termFr;
    }

    // A null language returns termLocal. Any language other than DE, EN, FR and NL also falls back
    // to termLocal rather than returning null.
    public String getTerm(ELanguage language) {
        if (language == null) {
            return termLocal;
        }

        switch (language) {
            case DE:
                return termDe;
            case EN:
                return termEn;
            case FR:
                return termFr;
            case NL:
                return termNl;
            default:
                return termLocal;
        }
    }

    public int getTermType() {
        return termType;
    }

    public void setTermType(int termType) {
        this.termType = termType;
    }

    public String getQuayFrom() {
        return quayFrom;
    }

    public void setQuayFrom(String quayFrom) {
        this.quayFrom = quayFrom;
    }

    public String getQuayTo() {
        return quayTo;
    }

    public void setQuayTo(String quayTo) {
        this.quayTo = quayTo;
    }

    public BigDecimal getLat() {
        return lat;
    }

    public void setLat(BigDecimal lat) {
        // Rounds half up to four decimals, so 51.95035 is stored as 51.9504. A null argument
        // throws NullPointerException, because setScale is called on it.
        this.lat = lat.setScale(WGS_DECIMALS, RoundingMode.HALF_UP);
    }

    public BigDecimal getLon() {
        return lon;
    }

    public void setLon(BigDecimal lon) {
        // Same rounding as setLat: 4.123456 becomes 4.1235. A null argument throws
        // NullPointerException.
        this.lon = lon.setScale(WGS_DECIMALS, RoundingMode.HALF_UP);
    }

    public String getIvsCode() {
        return ivsCode;
    }

    public void setIvsCode(String ivsCode) {
        this.ivsCode = ivsCode;
    }

    public int getExits() {
        return exits;
    }

    public void setExits(int exits) {
        this.exits = exits;
    }

    /*
     * Overriding methods.
     */
    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, so equal locations hash alike.
        // BigDecimal hashing depends on scale, and the setters fix that scale at four places.
        return Objects.hash(
                exits,
                fwCode,
                ivsCode,
                kmCode,
                lat,
                loCode,
                locationType,
                lon,
                nameDe, nameEn, nameFr, nameLocal, nameNl,
                quayFrom,
                quayTo,
                refCodeOld,
                risCode,
                source,
                srsCode,
                termCode,
                termDe, termEn, termFr, termLocal, termNl,
                termType);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // Requires the exact same class, so a Location never equals an instance of another
        // reference entity type.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        final Location other = (Location) obj;

        // BigDecimal fields are compared with equals, which is scale-sensitive: 51.9 and 51.9000
        // differ. Values set through setLat and setLon share scale 4, so they compare by value.
        EqualsBuilder builder = new EqualsBuilder();
        builder.append(exits, other.exits);
        builder.append(fwCode, other.fwCode);
        builder.append(ivsCode, other.ivsCode);
        builder.append(kmCode, other.kmCode);
        builder.append(lat, other.lat);
        builder.append(loCode, other.loCode);
        builder.append(locationType, other.locationType);
        builder.append(lon, other.lon);
        builder.append(nameDe, other.nameDe);
        builder.append(nameEn, other.nameEn);
        builder.append(nameFr, other.nameFr);
        builder.append(nameLocal, other.nameLocal);
        builder.append(nameNl, other.nameNl);
        builder.append(quayFrom, other.quayFrom);
        builder.append(quayTo, other.quayTo);
        builder.append(refCodeOld, other.refCodeOld);
        builder.append(risCode, other.risCode);
        builder.append(source, other.source);
        builder.append(srsCode, other.srsCode);
        builder.append(termCode, other.termCode);
        builder.append(termDe, other.termDe);
        builder.append(termEn, other.termEn);
        builder.append(termFr, other.termFr);
        builder.append(termLocal, other.termLocal);
        builder.append(termNl, other.termNl);
        builder.append(termType, other.termType);
        return builder.isEquals();
    }
}
