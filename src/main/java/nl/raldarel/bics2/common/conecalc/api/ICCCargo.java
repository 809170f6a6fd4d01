/*
 * Read-only view of one cargo line; every getter returns a boxed or string type, so any value can
 * be null when it was not supplied.
 */
package nl.raldarel.bics2.common.conecalc.api;

/**
 * A cargo of the cone calculation.
 */
public interface ICCCargo {
    Integer getCargoNumber();

    Integer getHullNumber();

    String getUnNumber();

    String getAdnClass();

    String getAdnClassificationCode();

    String getPackingGroup();

    Integer getWeightKg();

    String getAdnCode();

    String getContainerClassification();

    Boolean getLimitedOrExceptedQuantity();
}
