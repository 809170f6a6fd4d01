/*
 * Keeps the extra recipient lists for ERINOT and PAXLST, each a mutable list. findRecipients
 * chooses a list by message type, and setRecipients replaces that list's contents in place.
 */
package nl.raldarel.bics2.common.access.comm;

import java.util.ArrayList;
import java.util.List;

import nl.raldarel.bics2.common.access.config.type.GroupConfig;
import nl.raldarel.bics2.common.access.config.type.ILocalConfig;
import nl.raldarel.bics2.common.config.annotation.ScomDoc;
import nl.raldarel.bics2.common.entity.message.EMessageType;

/**
 * Configuration of additional recipients (e-mail addresses) set by the end-user, who get a copy of sent ERINOT or PAXLST messages when the (optional)
 * condition is met.
 */
@GroupConfig("cl_additional_recipients")
public final class LocalRecipientsConfig implements ILocalConfig {

    @ScomDoc("Een lijst van door de gebruiker opgegeven extra ontvangers (e-mailadressen), die bij het verzenden van een ERINOT bericht een kopie krijgen toegestuurd, wanneer er wordt voldaan aan de (eventuele) conditie")
    private List<LocalRecipientsConfigEntry> erinot = new ArrayList<>();

    @ScomDoc("Een lijst van door de gebruiker opgegeven extra ontvangers (e-mailadressen), die bij het verzenden van een PAXLST bericht een kopie krijgen toegestuurd, wanneer er wordt voldaan aan de (eventuele) conditie")
    private List<LocalRecipientsConfigEntry> paxlst = new ArrayList<>();

    /**
     * Returns the stored list itself, so callers and setRecipients change this configuration
     * through it; a null messageType throws NullPointerException at the switch.
     */
    public List<LocalRecipientsConfigEntry> findRecipients(EMessageType messageType) {
        switch (messageType) {
        case ERINOT:
            return erinot;
        case PAXLST:
            return paxlst;
        case ERIRSP:
            throw new IllegalArgumentException("No additional recipients allowed for " + messageType);
        }
        // Reached when the switch matches none of the three listed cases, as it does for any
        // message type not handled above.
        throw new AssertionError("Unexpected message type " + messageType);
    }

    /**
     * Looking up the list first means ERIRSP throws before anything is cleared; afterwards the
     * elements are copied into the existing list, so later changes to the caller's list do not
     * reach this configuration.
     */
    public void setRecipients(EMessageType messageType, List<LocalRecipientsConfigEntry> recipients) {
        List<LocalRecipientsConfigEntry> currentRecipients = findRecipients(messageType);
        currentRecipients.clear();
        currentRecipients.addAll(recipients);
    }

}
