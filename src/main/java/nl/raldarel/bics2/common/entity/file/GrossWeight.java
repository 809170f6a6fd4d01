/*
 * Immutable pair of a weight in kilograms and how it was obtained; either part may be null, since
 * GoodItem.getContainer passes both unchecked.
 */
package nl.raldarel.bics2.common.entity.file;

public final class GrossWeight {
    
    private final Integer weightKg;
    private final EGrossWeightType type;

    public GrossWeight(Integer weightKg, EGrossWeightType type) {
        this.weightKg = weightKg;
        this.type = type;
    }

    public Integer getWeightKg() {
        return weightKg;
    }

    public EGrossWeightType getType() {
        return type;
    }

    
}
