/*
 * Holds one recipient condition as a location type with an ISRS part, defaulting to DEPARTURE and
 * an empty string.
 */
package nl.raldarel.bics2.common.access.comm;

import nl.raldarel.bics2.common.access.config.type.IConfig;
import nl.raldarel.bics2.common.config.annotation.ScomDoc;

public final class LocalRecipientCondition implements IConfig {

    @ScomDoc("De locatie soort waar de conditie voor geldt")
    private ELocationType locationType = ELocationType.DEPARTURE;

    /**
     * Starts as an empty string rather than null, so reading it on a fresh instance never yields
     * null.
     */
    @ScomDoc("Het ISRS-deel waar de conditie voor geldt")
    private String isrsPart = "";

    public ELocationType getLocationType() {
        return locationType;
    }

    public void setLocationType(ELocationType locationType) {
        this.locationType = locationType;
    }

    public String getIsrsPart() {
        return isrsPart;
    }

    public void setIsrsPart(String isrsPart) {
        this.isrsPart = isrsPart;
    }
}
