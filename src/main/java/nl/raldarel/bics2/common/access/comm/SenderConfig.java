/*
 * Writable form of the sender settings. It adds setters for the protected fields inherited from
 * SenderConfigReadOnly, so configuration code can fill them while code holding the read-only type
 * sees only getters. Both forwarding flags start true here, whereas a plain SenderConfigReadOnly
 * starts with them false.
 */
package nl.raldarel.bics2.common.access.comm;

import nl.raldarel.bics2.common.access.config.type.IConfig;

public final class SenderConfig extends SenderConfigReadOnly implements IConfig {

    public SenderConfig() {
        allowForwardErinot = true;
        allowForwardPaxlst = true;
    }

    /**
     * Setters store values unchecked, including null; the length limits in the base class
     * annotations are documentation only.
     */
    public void setEmailAddress(final String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setSenderId(final String senderId) {
        this.senderId = senderId;
    }

    public void setEdiMailboxNumber(final String ediMailboxNumber) {
        this.ediMailboxNumber = ediMailboxNumber;
    }

    public void setReportingId(final int reportingId) {
        this.reportingId = reportingId;
    }

    public void setAllowForwardErinot(final boolean allowForwardErinot) {
        this.allowForwardErinot = allowForwardErinot;
    }

    public void setAllowForwardPaxlst(final boolean allowForwardPaxlst) {
        this.allowForwardPaxlst = allowForwardPaxlst;
    }
}
