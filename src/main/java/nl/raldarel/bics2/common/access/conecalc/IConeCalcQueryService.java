/*
 * Contract for running a cone calculation on an input of hulls and cargos, returning a
 * CCResultInfo or throwing ConeCalculationException; it also extends IContextProvider.
 */
package nl.raldarel.bics2.common.access.conecalc;

import nl.raldarel.bics2.common.conecalc.api.ICCInput;
import nl.raldarel.bics2.common.entity.ELanguage;
import nl.raldarel.bics2.common.web.IContextProvider;

public interface IConeCalcQueryService extends IContextProvider {

    CCResultInfo computeSignalling(ICCInput input, ELanguage language) throws ConeCalculationException;
}
