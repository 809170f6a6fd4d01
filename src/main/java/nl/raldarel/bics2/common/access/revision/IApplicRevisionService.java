package nl.raldarel.bics2.common.access.revision;

import java.io.OutputStream;
import java.time.Duration;

import nl.raldarel.bics2.common.type.VersionInfo;

/**
 * SCOM service operating on the revision of the currently running program.
 */
public interface IApplicRevisionService {
  /**
   * Returns the {@link VersionInfo} object of the current application.
   *
   * @return The {@link VersionInfo} object of the program
   */
  VersionInfo getCurrentVersionInfo();

  /**
   * @return The current update state of the application
   */
  EApplicUpdateState getUpdateState();

  /**
   * Returns an optional update version which may be null.
   *
   * @return an optional update version if it exists otherwise null.
   */
  ApplicUpdateVersion getUpdateVersion();
  
  /**
   * @return the download directory.
   */
  String getDownloadDir();

  /**
   * @param output - {@linkplain OutputStream} to write the downloaded file into
   */
  void downloadInstaller(final OutputStream output);
  
  /**
   * @return installer filename of the available update,
   *   <code>null</code> if not available
   */
  String getInstallerName();

  /**
   * Dismiss the last update, so the update is not available anymore. 
   */
  void dismissUpdate();
  
  /**
   * @return true if the last update was dismissed.
   */
  boolean isApplicUpdateDismissed();
  
  /**
   * @return the interval between reminders, as long as an update is available.
   */
  Duration getUpdateReminderInterval();
}
