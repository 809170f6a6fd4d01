/*
 * Sender identity placed in ERI messages (address, sender id, EDI mailbox number and reporting
 * id), plus two flags on whether the receiver may forward ERINOT and PAXLST messages. Fields are
 * protected so the SenderConfig subclass can write them. The getters are final, so no subclass can
 * change what readers get back.
 */
package nl.raldarel.bics2.common.access.comm;

import nl.raldarel.bics2.common.config.annotation.ScomDoc;

public class SenderConfigReadOnly {

    /**
     * The three strings start empty rather than null, so getters return "" until a value is set.
     */
    @ScomDoc("Het e-mailadres zoals deze gebruikt wordt in de ERI berichten (verplicht, maximale lengte = 68 karakters).")
    protected String emailAddress = "";

    @ScomDoc("De identifier van de verzender zoals deze gebruikt wordt in de ERI berichten (verplicht, maximale lengte = 25 karakters).")
    protected String senderId = "";

    @ScomDoc("Het EDI mailbox nummer zoals deze gebruikt wordt in de ERI berichten (verplicht, maximale lengte = 70 karakters).")
    protected String ediMailboxNumber = "";

    /**
     * An int, so it defaults to 0 when never set and holds no leading zeros.
     */
    @ScomDoc("Het meldID van de verzender zoals deze gebruikt wordt in de ERI berichten (verplicht, maximale lengte = 9 karakters")
    protected int reportingId;

    /**
     * Java's default false applies here; SenderConfig's constructor sets this flag and
     * allowForwardPaxlst to true.
     */
    @ScomDoc("De mogelijkheid om aan te geven of de ontvangende partij de ERINOT berichten mag doorsturen naar andere bevoegde autoriteiten.")
    protected boolean allowForwardErinot;

    @ScomDoc("De mogelijkheid om aan te geven of de ontvangende partij de PAXLST berichten mag doorsturen naar andere bevoegde autoriteiten.")
    protected boolean allowForwardPaxlst;

    public final String getEmailAddress() {
        return emailAddress;
    }

    public final String getSenderId() {
        return senderId;
    }

    public final String getEdiMailboxNumber() {
        return ediMailboxNumber;
    }

    public final int getReportingId() {
        return reportingId;
    }

    public final boolean isAllowForwardErinot() {
        return allowForwardErinot;
    }

    public final boolean isAllowForwardPaxlst() {
        return allowForwardPaxlst;
    }
}
