/*
 * Holds one configured mail recipient: an address, a free-text description and a list of
 * conditions that, per the annotation, must all hold before mail goes to that address. Fields
 * start non-null, but only the description setter keeps that rule, turning null into an empty
 * string.
 */
package nl.raldarel.bics2.common.access.comm;

import java.util.ArrayList;
import java.util.List;

import nl.raldarel.bics2.common.access.config.type.IConfig;
import nl.raldarel.bics2.common.config.annotation.ScomDoc;

public final class LocalRecipientsConfigEntry implements IConfig {

    @ScomDoc("Het e-mail adres")
    private String emailAddress = "";

    @ScomDoc("De omschrijving van een eventuele conditie")
    private String conditionDescription = "";

    @ScomDoc("Een lijst van eventuele condities die allemaal moeten gelden voor het versturen naar dit e-mail adres")
    private List<LocalRecipientCondition> conditions = new ArrayList<>();

    public String getEmailAddress() {
        return emailAddress;
    }

    /**
     * Unlike setConditionDescription, a null address is stored as given.
     */
    public void setEmailAddress(final String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getConditionDescription() {
        return conditionDescription;
    }

    public void setConditionDescription(final String conditionDescription) {
        this.conditionDescription = conditionDescription != null ? conditionDescription : "";
    }

    public List<LocalRecipientCondition> getConditions() {
        return conditions;
    }

    /**
     * Stores the caller's list reference directly, so a null list, or later changes the caller
     * makes to the list, show through this entry.
     */
    public void setConditions(final List<LocalRecipientCondition> conditions) {
        this.conditions = conditions;
    }
}
