/*
 * Holds the local account settings for sending and receiving messages: the sender, the service
 * credentials, the SMTP and POP3 servers, whether messages go by mail or web service, and the run
 * mode. The hasValid methods derive readiness from these fields, and getEmailAddress reads through
 * to the sender configuration. The password is stored as a Password object, while its accessors
 * trade in plain text.
 */
package nl.raldarel.bics2.common.access.comm;

import com.google.common.base.Strings;

import nl.raldarel.bics2.common.access.config.type.GroupConfig;
import nl.raldarel.bics2.common.access.config.type.ILocalConfig;
import nl.raldarel.bics2.common.access.config.type.Password;
import nl.raldarel.bics2.common.config.annotation.ScomDoc;

/**
 * Gebruikersinformatie voor het verzenden en ontvangen van E-mails.
 */
@GroupConfig("cl_home_account")
public final class HomeAccountConfig implements ILocalConfig {

    @ScomDoc("De gebruikersinformatie van de verzender.")
    private SenderConfig sender = new SenderConfig();

    @ScomDoc("De gebruikersnaam van de Berichtendienstaccount.")
    private String username = "";

    @ScomDoc("Het wachtwoord van de Berichtendienstaccount. Dit wachtwoord is met AES versleuteld en BASE64 encoded.")
    private Password password = Password.empty();

    @ScomDoc("Het SMTP serveradres van de Berichtendienstaccount, voor het versturen van berichten.")
    private ServerAddress smtpServer = new ServerAddress();

    @ScomDoc("Het POP3 serveradres van de Berichtendienstaccount, voor het ontvangen van berichten.")
    private ServerAddress pop3Server = new ServerAddress();

    /**
     * Because the default is WEBSERVICE, hasValidRetrievalServer reports true on a fresh instance
     * even though no POP3 server is set.
     */
    @ScomDoc("Waarde die aangeeft of berichten via e-mail of SOAP verstuurd moeten worden.")
    private EAccountType accountType = EAccountType.WEBSERVICE;

    @ScomDoc("Waarde die aangeeft in welke modus de applicatie momenteel draait.")
    private ERunMode runMode = ERunMode.UNKNOWN;

    /**
     * Reads from the sender configuration on every call, so it throws NullPointerException after
     * setSender(null).
     */
    public String getEmailAddress() {
        return sender.getEmailAddress();
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password.getPlainText();
    }

    public void setPassword(String password) {
        this.password = Password.fromPlainText(password);
    }

    public ServerAddress getSmtpServer() {
        return smtpServer;
    }

    public void setSmtpServer(ServerAddress smtpServer) {
        this.smtpServer = smtpServer;
    }

    public ServerAddress getPop3Server() {
        return pop3Server;
    }

    public void setPop3Server(ServerAddress pop3Server) {
        this.pop3Server = pop3Server;
    }

    /**
     * Strings.isNullOrEmpty does not trim, so an address of a single space counts as valid, while
     * null or "" does not.
     */
    public boolean hasValidEmailAddress() {
        return !Strings.isNullOrEmpty(sender.getEmailAddress());
    }

    /**
     * The null check makes setPop3Server(null) yield false here instead of an exception.
     */
    public boolean hasValidPop3Server() {
        return pop3Server != null && pop3Server.isValid();
    }

    public boolean hasValidSmtpServer() {
        return smtpServer != null && smtpServer.isValid();
    }

    /**
     * For example, a MAIL account whose POP3 server is not valid gives false, while a WEBSERVICE
     * account gives true whatever the POP3 state.
     */
    public boolean hasValidRetrievalServer() {
        return hasValidPop3Server() || accountType == EAccountType.WEBSERVICE;
    }

    public SenderConfig getSenderConfig() {
        return sender;
    }

    public void setSender(SenderConfig sender) {
        this.sender = sender;
    }

    public ERunMode getRunMode() {
        return runMode;
    }

    public void setRunMode(ERunMode runMode) {
        this.runMode = runMode;
    }

    public EAccountType getAccountType() {
        return accountType;
    }

    public void setAccountType(EAccountType accountType) {
        this.accountType = accountType;
    }

    /**
     * True only for DEMO; both the UNKNOWN default and RUN give false.
     */
    public boolean isDemoMode() {
        return runMode == ERunMode.DEMO;
    }
}
