package nl.raldarel.bics2.common.access.comm;

import nl.raldarel.bics2.common.entity.hermesauth.LocalAuthKeyConfig;

/**
 * Notification informing the user about the possibility of a new Hermes key pop up in the SPA.
 */
public final class AuthNotification {
    /**
     * This is the same lookup key for every instance. Only keyConfig and registerUrl vary per
     * notification.
     */
    private static final String MESSAGE_KEY = "HermesAuthNotification.Message";

    private LocalAuthKeyConfig keyConfig;

    private String registerUrl;

    public AuthNotification(LocalAuthKeyConfig keyConfig, String registerUrl) {
        this.keyConfig = keyConfig;
        this.registerUrl = registerUrl;
    }

    public static String getMessageKey() {
        return MESSAGE_KEY;
    }

    public LocalAuthKeyConfig getKeyConfig() {
        return keyConfig;
    }

    public String getRegisterUrl() {
        return registerUrl;
    }
}
