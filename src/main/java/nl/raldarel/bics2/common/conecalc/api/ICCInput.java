/*
 * Gives the hull list and the cargo list that one calculation takes as input.
 */
package nl.raldarel.bics2.common.conecalc.api;

import java.util.List;

/**
 * The hulls and cargos of a cone calculation.
 */
public interface ICCInput {
    List<ICCHull> getHulls();

    List<ICCCargo> getCargos();
}
