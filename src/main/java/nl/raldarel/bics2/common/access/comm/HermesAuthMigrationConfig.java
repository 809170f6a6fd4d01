/*
 * Holds one Hermes authentication migration rule: a MeldID regex, the moment from which migration
 * is required, and how often a reminder repeats. GlobalMessageConfig keeps a list of these.
 */
package nl.raldarel.bics2.common.access.comm;

import java.time.Duration;
import java.time.ZonedDateTime;

import nl.raldarel.bics2.common.access.config.type.IConfig;
import nl.raldarel.bics2.common.config.annotation.ScomDoc;

/**
 * All information that informs the user about their migration requirement.
 */
public final class HermesAuthMigrationConfig implements IConfig {

    @ScomDoc("De meldId-regex waarvoor de hermes authorisatie triggert. Tijdelijk uitgezet, omdat het testen in de weg zat.")
    private String meldIdRegexp = "(?!.*)";

    /**
     * Evaluated when the instance is constructed: an instance made at time T defaults to T plus
     * two weeks, so instances created at different moments get different deadlines unless the
     * setter overrides them.
     */
    @ScomDoc("Het moment waarop het voor de organisatie verplicht is om gemigreerd te zijn (verzenden blokkeert)")
    private ZonedDateTime migrationRequiredByDate = ZonedDateTime.now().plusWeeks(2);

    /**
     * The default is a java.time Duration of one day, which is 86,400 seconds.
     */
    @ScomDoc("De interval in seconden voor de Hermes authenticatie herinnering.")
    private Duration authenticationReminderInterval = Duration.ofDays(1);

    public String getMeldIdRegexp() {
        return meldIdRegexp;
    }

    public void setMeldIdRegexp(String meldIdRegexp) {
        this.meldIdRegexp = meldIdRegexp;
    }

    public ZonedDateTime getMigrationRequiredByDate() {
        return migrationRequiredByDate;
    }

    public void setMigrationRequiredByDate(ZonedDateTime migrationRequiredByDate) {
        this.migrationRequiredByDate = migrationRequiredByDate;
    }

    public Duration getAuthenticationReminderInterval() {
        return authenticationReminderInterval;
    }

    public void setAuthenticationReminderInterval(Duration authenticationReminderInterval) {
        this.authenticationReminderInterval = authenticationReminderInterval;
    }
}
