/*
 * Read-only view of one hull; its type and equivalent type are EUNRec28 constants, and each getter
 * may return null.
 */
package nl.raldarel.bics2.common.conecalc.api;

import nl.raldarel.bics2.common.access.reference.EUNRec28;

/**
 * A hull of the cone calculation.
 */
public interface ICCHull {
    Integer getHullNumber();

    EUNRec28 getHullType();

    EUNRec28 getEquivalentHullType();

    Boolean getDoubleWalled();

    Boolean getMaritimeInlandWater();
}
