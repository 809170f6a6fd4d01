/*
 * A JPA entity for one reporting point, keyed by trafficCenterId. It stores names in five
 * languages, a provider id and an SRS code. Three provider values are not stored columns.
 * Hibernate fills them when it loads the entity, using @Formula subqueries on the provider table
 * that match this row's provider_id. Only the name has a setter.
 */
package nl.raldarel.bics2.common.entity.refdata;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Index;
import javax.persistence.Table;

import nl.raldarel.bics2.common.entity.ELanguage;
import nl.raldarel.bics2.common.type.annotation.csv.CsvIgnore;
import nl.raldarel.bics2.common.type.annotation.database.DBDomainKey;
import nl.raldarel.bics2.common.type.annotation.database.DBOriginalSssName;

import org.hibernate.annotations.Formula;
import org.joda.time.DateTime;

/**
 * Data container for reporting points.
 *
 */
@Entity
@Table(name = "reporting_point", indexes = {
    @Index(name = "IDX_REPORTING_POINT", columnList = "trafficcenterid, erased, pending")})
public final class ReportingPoint extends ReferenceEntity {

    // This four-character limit bounds both trafficCenterId and refCodeOld.
    // LocationReportingPointLink also uses length 4 for its trafficCenterId.
    private static final int MAX_TRAFFICCENTERID_LEN = 4;

    @Column(length = MAX_TRAFFICCENTERID_LEN, nullable = false)
    @DBDomainKey
    private String trafficCenterId;
    @Column(length = MAX_TRAFFICCENTERID_LEN)
    private String refCodeOld;
    @Column(length = 70)
    private String nameLocal;
    @Column(length = 70)
    @DBOriginalSssName("VK_NAAM_NL")
    private String nameNl;
    @Column(length = 70)
    @DBOriginalSssName("VK_NAAM_DU")
    private String nameDe;
    @Column(length = 70)
    @DBOriginalSssName("VK_NAAM_EN")
    private String nameEn;
    @Column(length = 70)
    @DBOriginalSssName("VK_NAAM_FR")
    private String nameFr;
    @Column(length = 20)
    @DBOriginalSssName("VK_PROVIDERID")
    private String providerId;

    // The subquery reads the provider row whose provider_id matches this row and that is neither
    // pending nor erased. LIMIT 1 keeps one value if several rows match. The empty-string start
    // value holds only for objects built in code. A loaded entity gets the query result instead,
    // which is null when no provider matches.
    @CsvIgnore
    @Formula("(SELECT p.name FROM bics2.provider p WHERE p.provider_id = provider_id AND p.pending=0 AND p.erased=0 LIMIT 1)")
    private String providerName = "";
    // Derived like providerName from the same provider row, but reading erinot_msg_version. It has
    // no setter.
    @CsvIgnore
    @Formula("(SELECT p.erinot_msg_version FROM bics2.provider p WHERE p.provider_id = provider_id AND p.pending=0 AND p.erased=0 LIMIT 1)")
    private String providerErinotMsgVersion = "";
    // Derived like providerName, but reading paxlst_msg_version. It has no setter.
    @CsvIgnore
    @Formula("(SELECT p.paxlst_msg_version FROM bics2.provider p WHERE p.provider_id = provider_id AND p.pending=0 AND p.erased=0 LIMIT 1)")
    private String providerPaxlstMsgVersion = "";

    @Column(length = 20)
    @DBOriginalSssName("VK_SRSCODE")
    private String srsCode;

    /*
     * Constructors.
     */
    private ReportingPoint() {
        // needed for Hibernate
    }

    // Passes the erased flag and last-modified time to the superclass. The provider values keep
    // their empty-string start.
    public ReportingPoint(boolean isErased, DateTime lastModified) {
        super(isErased, lastModified);
    }

    /*
     * Getters and setters.
     */
    @Override
    public String getDomainKey() {
        // Returns trafficCenterId, which is also what LocationReportingPointLink stores to point
        // at a reporting point.
        return getTrafficCenterId();
    }

    public String getTrafficCenterId() {
        return trafficCenterId;
    }

    public void setTrafficCenterId(String trafficCenterId) {
        this.trafficCenterId = trafficCenterId;
    }

    public String getRefCodeOld() {
        return refCodeOld;
    }

    public void setRefCodeOld(String refCodeOld) {
        this.refCodeOld = refCodeOld;
    }

    public String getNameLocal() {
        return nameLocal;
    }

    public void setNameLocal(String nameLocal) {
        this.nameLocal = nameLocal;
    }

    public String getNameNl() {
        return nameNl;
    }

    public void setNameNl(String nameNl) {
        this.nameNl = nameNl;
    }

    public String getNameDe() {
        return nameDe;
    }

    public void setNameDe(String nameDe) {
        this.nameDe = nameDe;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public String getNameFr() {
        return nameFr;
    }

    public void setNameFr(String nameFr) {
        this.nameFr = nameFr;
    }

    // A null language returns nameLocal. Any language other than DE, EN, FR and NL returns null,
    // unlike Location.getTerm, which falls back to the local value.
    public String getName(ELanguage language) {
        if (language == null) {
            return nameLocal;
        }

        switch (language) {
            case DE:
                return nameDe;
            case EN:
                return nameEn;
            case FR:
                return nameFr;
            case NL:
                return nameNl;
            default:
                return null;
        }
    }

    public String getProviderId() {
        return providerId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public String getSrsCode() {
        return srsCode;
    }

    public void setSrsCode(String srsCode) {
        this.srsCode = srsCode;
    }
    //provider fields
    
    public String getProviderName() {
        return providerName;
    }

    // This only changes the in-memory value. Hibernate treats a @Formula property as read-only, so
    // it is not written back and is recomputed on the next load.
    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public String getProviderErinotMsgVersion() {
        return providerErinotMsgVersion;
    }

    public String getProviderPaxlstMsgVersion() {
        return providerPaxlstMsgVersion;
    }
}
