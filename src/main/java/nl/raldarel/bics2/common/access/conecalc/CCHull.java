/*
 * One hull for the cone calculation: its number, an EUNRec28 hull type, an equivalent hull type, a
 * double-walled flag and a maritime or inland water flag. Jackson reads and writes the hull type
 * as a plain code string through a private accessor pair, while the enum-typed getter and setter
 * are hidden from JSON. The equivalent hull type is excluded from JSON and has no setter, so the
 * copy constructor is the only path that fills it.
 */
package nl.raldarel.bics2.common.access.conecalc;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSetter;

import nl.raldarel.bics2.common.access.reference.EUNRec28;
import nl.raldarel.bics2.common.conecalc.api.ICCHull;

public final class CCHull implements ICCHull {

    private Integer hullNumber;
    private EUNRec28 hullType;

    /**
     * After deserialization this stays null; only the copy constructor gives it a value.
     */
    @JsonIgnore
    private EUNRec28 equivalentHullType;
    private Boolean doubleWalled;
    private Boolean maritimeInlandWater; // The default value is null (unknown).

    public CCHull() {}

    /**
     * Shallow copy of all five fields; a null orig throws NullPointerException.
     */
    public CCHull(final ICCHull orig) {
        hullNumber = orig.getHullNumber();
        hullType = orig.getHullType();
        equivalentHullType = orig.getEquivalentHullType();
        doubleWalled = orig.getDoubleWalled();
        maritimeInlandWater = orig.getMaritimeInlandWater();
    }

    @Override
    public Integer getHullNumber() {
        return hullNumber;
    }

    public void setHullNumber(final Integer hullNumber) {
        this.hullNumber = hullNumber;
    }

    /**
     * Jackson calls this for the "hullType" JSON property and converts the code with
     * EUNRec28.fromCode; the result for an unknown code depends on that method.
     */
    @JsonSetter("hullType")
    private void setHullTypeString(String hullType) {
        this.hullType = EUNRec28.fromCode(hullType);
    }

    /**
     * A hull without hullType is written with a null hullType.
     */
    @JsonProperty("hullType")
    private String getHullTypeString() {
        return hullType == null ? null : hullType.getCode();
    }

    @Override
    @JsonIgnore
    public EUNRec28 getHullType() {
        return hullType;
    }

    /**
     * Both enum accessors carry JsonIgnore, so Jackson sees a single "hullType" property, the
     * string-based private pair, and not a second enum-typed one that would clash with it.
     */
    @JsonIgnore
    public void setHullType(final EUNRec28 hullType) {
        this.hullType = hullType;
    }

    @Override
    @JsonIgnore
    public EUNRec28 getEquivalentHullType() {
        return equivalentHullType;
    }

    @Override
    public Boolean getDoubleWalled() {
        return doubleWalled;
    }

    public void setDoubleWalled(final Boolean doubleWalled) {
        this.doubleWalled = doubleWalled;
    }

    @Override
    public Boolean getMaritimeInlandWater() {
        return maritimeInlandWater;
    }

    public void setMaritimeInlandWater(final Boolean maritimeInlandWater) {
        this.maritimeInlandWater = maritimeInlandWater;
    }
}
