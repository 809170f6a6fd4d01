package nl.raldarel.bics2.common.access.revision;

/**
 * Only CHECK4UPDATE describes the time before any check; the other three follow one.
 */
public enum EApplicUpdateState {
  /** The status can not yet be determined, update check has not yet taken place. */
  CHECK4UPDATE,
  /** An update is available for this application. */
  UPDATE_AVAILABLE,
  /**
   * There was an error in communication with update server.<br/>
   * The version available can not be obtained.
   */
  COMM_FAILED,
  /** The applicable update is currently available for downloading. */
  DOWNLOAD_AVAILABLE
}
