package nl.raldarel.bics2.common.access.comm;

import java.time.ZonedDateTime;
import java.util.List;

import nl.raldarel.bics2.common.entity.hermesauth.LocalAuthKeyConfig;
import nl.raldarel.bics2.common.web.authorization.ResponseMessage;

/**
 * Gives access to LocalAuthKeyConfig records and the organisation's Hermes key notification.
 * Registration outcomes arrive through the confirm and deny methods.
 */
public interface ILocalAuthKeyConfigFacade {
    /**
     * Gets LocalAuthKeyConfigs which at that moment in time require a new registered key, based on their expiry date.
     * 
     * @param date
     *            the date compared to the expiry date of the LocalAuthKeyConfig, with the results having expiry date before the given one.
     */
    List<LocalAuthKeyConfig> getLocalAuthKeyConfigsRequiringNewKeys(ZonedDateTime date);

    /**
     * Persists one key configuration, such as one returned by getAll.
     */
    public void saveLocalAuthKeyConfig(LocalAuthKeyConfig localAuthKeyConfig);

    /**
     * @return all properties related to the local key, like the certificate.
     */
    List<LocalAuthKeyConfig> getAll();

    /**
     * @return the key configuration for the organisation.
     */
    LocalAuthKeyConfig getForOrganisation();

    /**
     * @return a message for the user that indicates that no message can be sent unless the an action (register) takes place within the time frame
     */
    AuthNotification getAuthNotificationForOrganisation();

    /**
     * Hides the current notification. isAuthNotificationDismissed then answers for a given moment.
     */
    void dismissAuthNotificationForOrganisation();

    /**
     * Sets the local authentication key to be valid and informs validation services.
     * 
     * @param expiryDate
     *            the expiry date of the key
     */
    void confirmRegistrationForOrganisation(ZonedDateTime expiryDate);

    /**
     * Sets the local authentication key to not be valid and informs validation services.
     * 
     * @param responseMessage
     *            the response of the registration
     */
    void denyRegistrationForOrganisation(ResponseMessage responseMessage);

    /**
     * @return the moment until which the key of the organisation is valid.
     */
    ZonedDateTime getKeyValidUntil();

    /**
     * @return if the authorized notification has been dismissed
     */
    boolean isAuthNotificationDismissed(ZonedDateTime now);

}
