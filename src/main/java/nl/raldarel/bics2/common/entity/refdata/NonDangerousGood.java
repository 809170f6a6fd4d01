/*
 * A JPA entity for one non-dangerous good reference record, keyed by its HS code through
 * getDomainKey and the IGood getter. It also stores an NST/R code and name. Because the class is
 * final and declares no getName, that method of IGood comes from TranslatableReferenceEntry.
 */
package nl.raldarel.bics2.common.entity.refdata;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Index;
import javax.persistence.Table;

import nl.raldarel.bics2.common.type.annotation.database.DBDomainKey;
import nl.raldarel.bics2.common.type.annotation.database.DBOriginalSssName;

import org.joda.time.DateTime;

/**
 * Data container for NON-dangerous goods.
 *
 */
@Entity
@Table(name = "non_dangerous_good", indexes = {
    @Index(name = "IDX_NON_DANGEROUS_GOOD", columnList = "hsCode, erased, pending")})
public final class NonDangerousGood extends TranslatableReferenceEntry implements IGood {

    // Its length is HS_CODE_LEN (10) from IGood. As the non-null domain key, it leads the table
    // index.
    @Column(length = HS_CODE_LEN, nullable = false)
    @DBDomainKey
    private String hsCode;
    // refCodeOld shares the HS code length, so it fits a value of the same size as hsCode.
    @Column(length = HS_CODE_LEN)
    private String refCodeOld;
    /**
     * NST/R-code.
     */
    @Column(length = 6)
    @DBOriginalSssName("NSTCode")
    private String nstrCode;
    @Column(length = 70)
    @DBOriginalSssName("NSTName")
    private String nstrName;

    /*
     * Constructors.
     */
    /**
     * Constructor for Hibernate.
     */
    private NonDangerousGood() {
        // needed for hibernate
    }

    /**
     * Constructor available for non-Hibernate use.
     */
    public NonDangerousGood(boolean isErased, DateTime lastModified) {
        // Passes the erased flag and last-modified time to the superclass.
        super(isErased, lastModified);
    }

    /*
     * Getters and setters.
     */
    @Override
    public String getHsCode() {
        return hsCode;
    }

    public void setHsCode(String hsCode) {
        this.hsCode = hsCode;
    }

    public String getRefCodeOld() {
        return refCodeOld;
    }

    public void setRefCodeOld(String refCodeOld) {
        this.refCodeOld = refCodeOld;
    }

    public String getNstrCode() {
        return nstrCode;
    }

    public void setNstrCode(String nstrCode) {
        this.nstrCode = nstrCode;
    }

    public String getNstrName() {
        return nstrName;
    }

    public void setNstrName(String nstrName) {
        this.nstrName = nstrName;
    }

    /*
     * Overriding methods.
     */
    @Override
    public String getDomainKey() {
        // The HS code is what ReferenceEntity.isUpdateIdentical compares between two goods.
        return getHsCode();
    }
}
