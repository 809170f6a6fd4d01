/*
 * Holds the application-wide messaging settings under the cl_message group: SOAP and mail server
 * defaults, Register Service details, Hermes migration rules, SOAP credentials and the delay
 * before manual confirm or reject. Each field starts with a default, so a freshly built instance
 * can be read before any setter runs. Setters store whatever they receive without checks,
 * including null. The SOAP password is kept as a Password object, while its accessors take and
 * return plain text.
 */
package nl.raldarel.bics2.common.access.comm;

import java.util.ArrayList;
import java.util.List;

import nl.raldarel.bics2.common.access.config.type.GroupConfig;
import nl.raldarel.bics2.common.access.config.type.IGlobalConfig;
import nl.raldarel.bics2.common.access.config.type.Password;
import nl.raldarel.bics2.common.config.annotation.ScomDoc;

import org.joda.time.Duration;

@GroupConfig("cl_message")
public final class GlobalMessageConfig implements IGlobalConfig {

    @ScomDoc("De default URL voor het versturen van berichten via SOAP.")
    private String defaultSoapUrl = "";

    @ScomDoc("Het default return e-mailadres voor SOAP")
    private String defaultSoapEmail = "";

    @ScomDoc("De default ServerAddress voor het versturen van berichten via SMTP.")
    private ServerAddress defaultSmtpServer = new ServerAddress();

    @ScomDoc("De default ServerAddress voor het versturen van berichten via POP3.")
    private ServerAddress defaultPop3Server = new ServerAddress();

    @ScomDoc("De URL van de Register Service voor het registreren van public keys.")
    private String registerUrl = "http://localhost:22250/RegistrationRequest/v1/registration-request";

    @ScomDoc("De relatieve URL van de SPA waarop na registratie afhandeling terugkeert.")
    private String spaReturnUrl = "/";

    @ScomDoc("De naam van de applicatie om te gebruiken bij communicatie naar de Register Service.")
    private String registerApplicationName = "BICS2";

    /**
     * Wrapping List.of in an ArrayList makes the default list mutable; it holds one default
     * HermesAuthMigrationConfig, so callers can add or remove entries through the list that
     * getMigrationConfig returns.
     */
    @ScomDoc("De Hermes authenticatie migratie MeldID selecties en einddatum combinaties.")
    private List<HermesAuthMigrationConfig> migrationConfig = new ArrayList<>(List.of(new HermesAuthMigrationConfig()));

    @ScomDoc("De gebruikersnaam voor het authenticeren van de SOAP web client.")
    private String soapUsername = "";

    /**
     * Stored as a Password object; getSoapPassword and setSoapPassword convert to and from plain
     * text, so the rest of the code never handles the Password type for this field.
     */
    @ScomDoc("Het wachtwoord voor het authenticeren van de SOAP web client. Dit wachtwoord is met AES versleuteld en BASE64 encoded.")
    private Password soapPassword = Password.empty();

    /**
     * Uses Joda-Time's Duration, unlike the java.time Duration in HermesAuthMigrationConfig; the
     * default of ten minutes equals 600,000 milliseconds.
     */
    @ScomDoc("De tijdsduur waarna de handmatig bevestigen/wijgeren mogelijk wordt")
    private Duration confirmDelay = Duration.standardMinutes(10);

    public String getDefaultSoapUrl() {
        return defaultSoapUrl;
    }

    public void setDefaultSoapUrl(String defaultSoapUrl) {
        this.defaultSoapUrl = defaultSoapUrl;
    }

    /**
     * Returns the stored ServerAddress itself, so a caller that changes it changes this
     * configuration.
     */
    public ServerAddress getDefaultSmtpServer() {
        return defaultSmtpServer;
    }

    public void setDefaultSmtpServer(ServerAddress defaultSmtpServer) {
        this.defaultSmtpServer = defaultSmtpServer;
    }

    public ServerAddress getDefaultPop3Server() {
        return defaultPop3Server;
    }

    public void setDefaultPop3Server(ServerAddress defaultPop3Server) {
        this.defaultPop3Server = defaultPop3Server;
    }

    public String getSoapUsername() {
        return soapUsername;
    }

    public void setSoapUsername(String soapUsername) {
        this.soapUsername = soapUsername;
    }

    public String getSoapPassword() {
        return soapPassword.getPlainText();
    }

    /**
     * Each call builds a new Password from the given plain text and replaces the previous one
     * instead of changing it.
     */
    public void setSoapPassword(String soapPassword) {
        this.soapPassword = Password.fromPlainText(soapPassword);
    }

    public String getDefaultSoapEmail() {
        return defaultSoapEmail;
    }

    public void setDefaultSoapEmail(String defaultSoapEmail) {
        this.defaultSoapEmail = defaultSoapEmail;
    }

    public String getRegisterUrl() {
        return registerUrl;
    }

    public void setRegisterUrl(String registerUrl) {
        this.registerUrl = registerUrl;
    }

    public String getRegisterApplicationName() {
        return registerApplicationName;
    }

    public void setRegisterApplicationName(String registerApplicationName) {
        this.registerApplicationName = registerApplicationName;
    }

    /**
     * Returns the live list rather than a copy, so caller edits alter this configuration directly;
     * the setter instead swaps in the caller's own list as given.
     */
    public List<HermesAuthMigrationConfig> getMigrationConfig() {
        return migrationConfig;
    }

    public void setMigrationConfig(List<HermesAuthMigrationConfig> migrationConfig) {
        this.migrationConfig = migrationConfig;
    }

    public String getSpaReturnUrl() {
        return spaReturnUrl;
    }

    public void setSpaReturnUrl(String spaReturnUrl) {
        this.spaReturnUrl = spaReturnUrl;
    }

    public Duration getConfirmDelay() {
        return confirmDelay;
    }

    public void setConfirmDelay(Duration confirmDelay) {
        this.confirmDelay = confirmDelay;
    }
}
