package nl.raldarel.bics2.common.entity.refdata;

import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Index;
import javax.persistence.Table;

import nl.raldarel.bics2.common.type.annotation.database.DBDomainKey;
import nl.raldarel.bics2.common.type.annotation.database.DBOriginalSssName;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.joda.time.DateTime;

/**
 * Vessel type reference data.
 */
@Entity
@Table(name = "vessel_type",
       indexes = { @Index(name = "IDX_VESSEL_TYPE", columnList = "rpssId, erased, pending") })
public final class VesselType extends TranslatableReferenceEntry {

    // Public so callers can check an rpssId against the column width; the column definition below
    // uses the same value.
    public static final int RPSSID_LENGTH = 4;

    // Non-null domain key; getDomainKey returns it.
    @DBDomainKey
    @Column(length = RPSSID_LENGTH, nullable = false)
    private String rpssId;
    @Column(length = 4)
    private String refCodeOld;
    @Column(length = 2)
    private String rompType;
    @DBOriginalSssName("samenstel")
    private boolean convoy;

    @Column(length = 2)
    private String craftType;

    /**
     * Constructor
     *
     * @param isErased whether the domain entity is seen as removed from the reference data set
     * @param lastModified last modified date, this may be based on the version date of the reference
     *            data set
     */
    public VesselType(boolean isErased, DateTime lastModified) {
        super(isErased, lastModified);
    }

    private VesselType() {
        // Required by JPA
    }

    @Override
    public String getDomainKey() {
        return getRpssId();
    }

    /**
     * @return RPSS identification of the vessel type, used as domain key.
     */
    public String getRpssId() {
        return rpssId;
    }

    public void setRpssId(String rpssId) {
        this.rpssId = rpssId;
    }

    /**
     * @return old reference code of the vessel type.
     */
    public String getRefCodeOld() {
        return refCodeOld;
    }

    public void setRefCodeOld(String refCodeOld) {
        this.refCodeOld = refCodeOld;
    }

    /**
     * @return hull (romp) type code.
     */
    public String getRompType() {
        return rompType;
    }

    public void setRompType(String rompType) {
        this.rompType = rompType;
    }

    /**
     * @return indication if vessel type is a convoy.
     */
    public boolean isConvoy() {
        return convoy;
    }

    public void setConvoy(boolean convoy) {
        this.convoy = convoy;
    }

    /**
     * @return craft code
     */
    public String getCraftType() {
        return craftType;
    }

    public void setCraftType(String craftType) {
        this.craftType = craftType;
    }

    // Must list the same fields as equals, or equal objects may hash differently. Fields not
    // listed here, including anything else inherited, do not affect equality.
    @Override
    public int hashCode() {
        return Objects.hash(convoy, craftType,
                            nameDe,
                            nameEn,
                            nameFr,
                            nameLocal,
                            nameNl,
                            refCodeOld,
                            rompType,
                            rpssId,
                            source);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires an exact class match, so a subclass instance never equals a VesselType.
        if ((obj == null) || (getClass() != obj.getClass())) {
            return false;
        }
        VesselType other = (VesselType) obj;
        // Compares the same eleven fields as hashCode; keep both lists in step when adding a
        // field.
        return new EqualsBuilder().append(convoy, other.convoy)
                .append(craftType, other.craftType)
                .append(nameDe, other.nameDe)
                .append(nameEn, other.nameEn)
                .append(nameFr, other.nameFr)
                .append(nameLocal, other.nameLocal)
                .append(nameNl, other.nameNl)
                .append(refCodeOld, other.refCodeOld)
                .append(rompType, other.rompType)
                .append(rpssId, other.rpssId)
                .append(source, other.source)
                .isEquals();
    }

}
