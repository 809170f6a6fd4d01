/*
 * Maps one vessel within a convoy to a hull, with optional per-vessel length, width, height and
 * draught that take precedence over the hull's values. The derived dimension getters return the
 * vessel's own value when set and otherwise fall back to the hull, so callers get a single figure
 * in centimetres. Nationality is read from the hull's country as its UN code.
 */
package nl.raldarel.bics2.common.entity.file;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.ForeignKey;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import nl.raldarel.bics2.common.entity.BaseEntity;
import nl.raldarel.bics2.common.entity.personal.Hull;

@Entity
public final class Vessel extends BaseEntity
{
    @ManyToOne(optional = false)
    @JoinColumn(name = "hull_key", nullable = false, foreignKey = @ForeignKey(name = "fk_vessel_hull"))
    private Hull hull;
    
    @ManyToOne(optional = false)
    @JoinColumn(name = "convoy_key", nullable = false, foreignKey = @ForeignKey(name = "fk_vessel_convoy"))
    private Convoy convoy;

    /**
     * These four nullable values take precedence over the hull's dimensions; null means use the
     * hull's value.
     */
    @Column(nullable = true)
    private Integer overrideLengthCm;

    @Column(nullable = true)
    private Integer overrideWidthCm;

    @Column(nullable = true)
    private Integer actualHeightCm;

    @Column(nullable = true)
    private Integer actualDraughtCm;

    /**
     * Primitive, so it defaults to false when a constructor does not set it.
     */
    @Column(nullable = false)
    private boolean isNamingHull;

    /**
     * Leaves hull and convoy null although both are required, so they must be set before saving or
     * calling the derived getters.
     */
    public Vessel()
    {
        // This is allowed for Hibernate.
    }

    public Vessel(Hull hull)
    {
        this.hull = hull;
    }
    
    public Vessel(Hull hull, boolean isNamingHull)
    {
        this.hull = hull;
        this.isNamingHull = isNamingHull;
    }

    public Hull getHull()
    {
        return this.hull;
    }
    
    public void setHull(Hull hull)
    {
        this.hull = hull;
    }

    public Convoy getConvoy()
    {
        return convoy;
    }

    public void setConvoy(Convoy convoy)
    {
        this.convoy = convoy;
    }

    public Integer getOverrideLengthCm()
    {
        return overrideLengthCm;
    }

    public void setOverrideLengthCm(Integer overrideLengthCm)
    {
        this.overrideLengthCm = overrideLengthCm;
    }

    public Integer getOverrideWidthCm()
    {
        return overrideWidthCm;
    }

    public void setOverrideWidthCm(Integer overrideWidthCm)
    {
        this.overrideWidthCm = overrideWidthCm;
    }

    public Integer getActualHeightCm()
    {
        return actualHeightCm;
    }

    public void setActualHeightCm(Integer actualHeightCm)
    {
        this.actualHeightCm = actualHeightCm;
    }

    public Integer getActualDraughtCm()
    {
        return actualDraughtCm;
    }

    public void setActualDraughtCm(Integer actualDraughtCm)
    {
        this.actualDraughtCm = actualDraughtCm;
    }

    public boolean isNamingHull()
    {
        return isNamingHull;
    }

    public void setNamingHull(boolean isNamingHull)
    {
        this.isNamingHull = isNamingHull;
    }
    
    /**
     * Example: with overrideLengthCm null and a hull length of 8500 this returns 8500; with
     * overrideLengthCm 8000 it returns 8000. Needs a non-null hull.
     */
    public Integer getLengthCm()
    {
        return getInteger(this.overrideLengthCm, this.hull.getLengthCm());
    }

    public Integer getWidthCm()
    {
        return getInteger(this.overrideWidthCm, this.hull.getWidthCm());
    }

    public Integer getHeightCm()
    {
        return getInteger(this.actualHeightCm, this.hull.getHeightCm());
    }

    /**
     * Falls back to the hull's maximum draught, not a current draught, when no actual draught is
     * set.
     */
    public Integer getDraughtCm()
    {
        return getInteger(this.actualDraughtCm, this.hull.getMaxDraughtCm());
    }

    /**
     * Returns the first value when it is non-null, otherwise the default, which may itself be
     * null.
     */
    private static Integer getInteger(Integer value, Integer defValue)
    {
        return value != null ? value : defValue;
    }

    /**
     * Returns null when the hull has no nationality, otherwise that country's UN code.
     */
    public String getNationality()
    {
        if (this.hull.getNationality() != null)
        {
            return this.hull.getNationality().getUNCountryCode();
        }

        return null;
    }
}
