/*
 * Serves user-facing notifications filtered by language, records per-user dismissal by
 * notification id and user name, and detects changes made after a checkpoint time. Callers can use
 * that check to refresh their notification lists only when something was added, altered or
 * removed.
 */
package nl.raldarel.bics2.common.access.config;

import java.util.List;

import nl.raldarel.bics2.common.entity.ELanguage;
import nl.raldarel.bics2.common.entity.config.Notification;
import nl.raldarel.bics2.common.web.IContextProvider;

import org.joda.time.DateTime;

public interface INotificationService extends IContextProvider {

	/**
	 * @return the list of valid notifications with the given language.
	 */
	List<Notification> getValidNotifications(ELanguage language);

	/**
	 * Dismiss notification for given user.
	 */
	void dismissNotification(int id, String user);
	
	/**
	 * Check for newly created or altered notifications
	 * @param checkpoint
	 * @return - true if notifications was added, updated or deleted
	 */
	boolean checkForUpdatedNotifications(DateTime checkpoint);

	/**
	 * @return true when given notification is dismissed for given user otherwise false
	 */
	boolean isDismissed(Notification notification, String user);

}
