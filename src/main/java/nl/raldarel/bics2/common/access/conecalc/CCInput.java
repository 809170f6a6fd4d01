/*
 * Request sent to the cone calculation: hulls, cargos and a language string. The lists are
 * declared with interface element types, so the contentAs hints tell Jackson to build CCHull and
 * CCCargo objects for the elements. The lists start empty, but the setters store whatever
 * reference they get, null included.
 */
package nl.raldarel.bics2.common.access.conecalc;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.ArrayList;
import java.util.List;

import nl.raldarel.bics2.common.conecalc.api.ICCCargo;
import nl.raldarel.bics2.common.conecalc.api.ICCHull;
import nl.raldarel.bics2.common.conecalc.api.ICCInput;

public class CCInput implements ICCInput {

    /**
     * Without contentAs, Jackson could not create elements of the ICCHull interface type; the
     * cargos hint serves the same purpose for ICCCargo.
     */
    @JsonDeserialize(contentAs = CCHull.class)
    private List<ICCHull> hulls = new ArrayList<>();
    @JsonDeserialize(contentAs = CCCargo.class)
    private List<ICCCargo> cargos = new ArrayList<>();
    private String language;

    public final List<ICCHull> getHulls() {
        return hulls;
    }

    public final void setHulls(final List<ICCHull> hulls) {
        this.hulls = hulls;
    }

    public final List<ICCCargo> getCargos() {
        return cargos;
    }

    public final void setCargos(final List<ICCCargo> cargos) {
        this.cargos = cargos;
    }

    public final String getLanguage() {
        return language;
    }

    public final void setLanguage(final String language) {
        this.language = language;
    }
}
