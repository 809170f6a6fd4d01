/*
 * Whether a gross weight is estimated or verified; getXmlText gives each constant's capitalised
 * text form.
 */
package nl.raldarel.bics2.common.entity.file;

public enum EGrossWeightType {
    ESTIMATED("Estimated"), VERIFIED("Verified");

    private final String xmlText;

    private EGrossWeightType(String xmlText) {
        this.xmlText = xmlText;
    }

    public String getXmlText() {
        return xmlText;
    }
}
