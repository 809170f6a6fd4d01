package nl.raldarel.bics2.common.access.revision;

import com.google.common.collect.ImmutableMap;

import java.util.Map;
import java.util.Objects;

import nl.raldarel.bics2.common.entity.ELanguage;

import org.joda.time.DateTime;

/**
 * A Update version used by the {@link IApplicRevisionService} when an update is available.
 *
 * @see IApplicRevisionService
 */
public final class ApplicUpdateVersion {
  /**
   * The key for a mandatory update; getMessageKey returns it when the update is not dismissable.
   */
  private static final String MANDATORY_UPDATE_MESSAGE_KEY = "Dialog.Update.MandatoryUpdate";
  private static final String UPDATE_MESSAGE_KEY = "AppUpdater.Notification.Description";
  private final String version;
  private final ImmutableMap<ELanguage, String> changeLogs;
  private final DateTime releaseDate;
  private final boolean dismissable;

  /**
   * Constructs an update version.
   *
   * @param version the version.
   */
  public ApplicUpdateVersion(final String version, final Map<ELanguage, String> changeLogs, final DateTime releaseDate,
          final boolean dismissable) {
    this.version = version;
    this.releaseDate = releaseDate;
    // The map is copied, so later changes to the caller's map do not show here. A null map, key or
    // value throws NullPointerException.
    this.changeLogs = ImmutableMap.copyOf(changeLogs);
    this.dismissable = dismissable;
  }

  /**
   * @return the version for this optional update.
   */
  public String getVersion() {
    return version;
  }

  /**
   * @return the change logs for this optional update.
   */
  public ImmutableMap<ELanguage, String> getChangeLogs() {
    return changeLogs;
  }

  /**
   * @return the release date for this optional update.
   */
  public DateTime getReleaseDate() {
    return releaseDate;
  }

  /**
   * @return <code>true</code> if the update is dismissable and the update notification dialog will show the remind later button.
   */
  public boolean isDismissable() {
    return dismissable;
  }

  public String getMessageKey() {
    // A dismissable update uses the plain notification text, and a non-dismissable one uses the
    // mandatory-update text.
    return dismissable ? UPDATE_MESSAGE_KEY : MANDATORY_UPDATE_MESSAGE_KEY;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj instanceof ApplicUpdateVersion) {
      ApplicUpdateVersion o = (ApplicUpdateVersion) obj;
      // Only version, change logs and release date are compared, as in hashCode; dismissable is
      // ignored. A null version throws here, while a null release date is allowed.
      return version.equals(o.version) && changeLogs.equals(o.changeLogs) && Objects.equals(releaseDate, o.releaseDate);
    } else {
      return false;
    }
  }

  @Override
  public int hashCode() {
    return Objects.hash(version, changeLogs, releaseDate);
  }
}
