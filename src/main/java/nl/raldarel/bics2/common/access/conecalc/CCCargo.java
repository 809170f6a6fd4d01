/*
 * One cargo item for the cone calculation: its number, the hull it sits in, ADN and UN hazard
 * data, weight and container classification. Every value uses a nullable type, so a value missing
 * from the JSON stays null instead of turning into 0 or false. Jackson fills it through the no-arg
 * constructor and setters, or code copies it from any ICCCargo. When serialized, the four getters
 * marked NON_NULL leave out their property if it is null, while the other getters write an
 * explicit null.
 */
package nl.raldarel.bics2.common.access.conecalc;

import com.fasterxml.jackson.annotation.JsonInclude;

import nl.raldarel.bics2.common.conecalc.api.ICCCargo;

public final class CCCargo implements ICCCargo {

    /**
     * Codes for containerClassification; setContainerClassification itself stores any string, not
     * only these three.
     */
    public static final String CONTAINER_CLASSIFICATION_DRY = "D";

    public static final String CONTAINER_CLASSIFICATION_TANK = "T";

    public static final String CONTAINER_CLASSIFICATION_NA = "N";

    /**
     * hullNumber stores only a number; nothing in this class checks it against a CCHull.
     */
    private Integer cargoNumber;
    private Integer hullNumber;
    private String adnCode;
    private String unNumber;
    private String adnClass;
    private String adnClassificationCode;
    private String packingGroup;
    /**
     * Whole kilograms as an Integer, so fractions cannot be held and null means not given.
     */
    private Integer weightKg;
    private String containerClassification;
    private Boolean limitedOrExceptedQuantity;

    // This initializer is used to deserialize the REST-api json into POJO
    public CCCargo() {

    }

    /**
     * Shallow copy of all ten properties through the ICCCargo getters; a null orig throws
     * NullPointerException at the first call.
     */
    public CCCargo(final ICCCargo orig) {
        adnClass = orig.getAdnClass();
        adnClassificationCode = orig.getAdnClassificationCode();
        adnCode = orig.getAdnCode();
        cargoNumber = orig.getCargoNumber();
        containerClassification = orig.getContainerClassification();
        hullNumber = orig.getHullNumber();
        limitedOrExceptedQuantity = orig.getLimitedOrExceptedQuantity();
        packingGroup = orig.getPackingGroup();
        unNumber = orig.getUnNumber();
        weightKg = orig.getWeightKg();
    }

    @Override
    public Integer getCargoNumber() {
        return cargoNumber;
    }

    public void setCargoNumber(final Integer cargoNumber) {
        this.cargoNumber = cargoNumber;
    }

    @Override
    public Integer getHullNumber() {
        return hullNumber;
    }

    public void setHullNumber(final Integer hullNumber) {
        this.hullNumber = hullNumber;
    }

    /**
     * With NON_NULL, a null unNumber makes the key disappear from the output instead of appearing
     * as null; adnClass, adnClassificationCode and packingGroup behave the same way.
     */
    @Override
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public String getUnNumber() {
        return unNumber;
    }

    public void setUnNumber(final String unNumber) {
        this.unNumber = unNumber;
    }

    @Override
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public String getAdnClass() {
        return adnClass;
    }

    public void setAdnClass(final String adnClass) {
        this.adnClass = adnClass;
    }

    @Override
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public String getAdnClassificationCode() {
        return adnClassificationCode;
    }

    public void setAdnClassificationCode(final String adnClassificationCode) {
        this.adnClassificationCode = adnClassificationCode;
    }

    @Override
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public String getPackingGroup() {
        return packingGroup;
    }

    public void setPackingGroup(final String packingGroup) {
        this.packingGroup = packingGroup;
    }

    @Override
    public Integer getWeightKg() {
        return weightKg;
    }

    public void setWeightKg(final Integer weightKg) {
        this.weightKg = weightKg;
    }

    @Override
    public String getAdnCode() {
        return adnCode;
    }

    public void setAdnCode(final String adnCode) {
        this.adnCode = adnCode;
    }

    @Override
    public String getContainerClassification() {
        return containerClassification;
    }

    public void setContainerClassification(final String containerClassification) {
        this.containerClassification = containerClassification;
    }

    /**
     * Three states (true, false and null for not given); unboxing it directly, as in an if, throws
     * NullPointerException when it is null.
     */
    @Override
    public Boolean getLimitedOrExceptedQuantity() {
        return limitedOrExceptedQuantity;
    }

    public void setLimitedOrExceptedQuantity(final Boolean limitedOrExceptedQuantity) {
        this.limitedOrExceptedQuantity = limitedOrExceptedQuantity;
    }
}
