/*
 * Persisted convoy description: an optional VesselType and four optional measurements in
 * centimetres, each left null when unknown. Nothing is derived here; callers read and write the
 * fields directly, and clear resets them all while keeping the entity itself.
 */
package nl.raldarel.bics2.common.entity.file;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.ForeignKey;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import nl.raldarel.bics2.common.entity.BaseEntity;
import nl.raldarel.bics2.common.entity.refdata.VesselType;

/**
 * No constructor is declared, so the implicit public no-argument one serves both callers and JPA.
 */
@Entity
public final class Convoy extends BaseEntity {

    @ManyToOne(optional = true)
    @JoinColumn(name = "convoy_type_key", nullable = true, foreignKey = @ForeignKey(name = "fk_convoy_convoytype"))
    private VesselType convoyType;

    /**
     * Length and width are named as overrides, but this class applies no fallback when they are
     * null.
     */
    @Column(nullable = true)
    private Integer overrideLengthCm;

    @Column(nullable = true)
    private Integer overrideWidthCm;

    @Column(nullable = true)
    private Integer actualDraughtCm;

    @Column(nullable = true)
    private Integer actualHeightCm;

    public VesselType getConvoyType() {
        return convoyType;
    }

    public void setConvoyType(VesselType type) {
        this.convoyType = type;
    }

    public Integer getOverrideLengthCm() {
        return overrideLengthCm;
    }

    public void setOverrideLengthCm(Integer overrideLengthCm) {
        this.overrideLengthCm = overrideLengthCm;
    }

    public Integer getOverrideWidthCm() {
        return overrideWidthCm;
    }

    public void setOverrideWidthCm(Integer overrideWidthCm) {
        this.overrideWidthCm = overrideWidthCm;
    }

    public Integer getActualDraughtCm() {
        return actualDraughtCm;
    }

    public void setActualDraughtCm(Integer actualDraughtCm) {
        this.actualDraughtCm = actualDraughtCm;
    }

    public Integer getActualHeightCm() {
        return actualHeightCm;
    }

    public void setActualHeightCm(Integer actualHeightCm) {
        this.actualHeightCm = actualHeightCm;
    }

    /**
     * Nulls every field declared here but leaves inherited BaseEntity state untouched, so the same
     * entity can be updated afterwards rather than replaced.
     */
    public void clear() {
        this.convoyType = null;
        this.overrideLengthCm = null;
        this.overrideWidthCm = null;
        this.actualDraughtCm = null;
        this.actualHeightCm = null;
    }
}
