/*
 * Holds a service's relative path and its idle session timeout in seconds, which is 3600 (one
 * hour) unless given to the constructor or set later.
 */
package nl.raldarel.bics2.common.component.config;

import nl.raldarel.bics2.common.access.config.type.IConfig;
import nl.raldarel.bics2.common.config.annotation.ScomDoc;

public final class ServiceConfig implements IConfig {
  @ScomDoc("Het relatieve pad naar de desbetreffende service.")
  private String path;
  @ScomDoc("De tijdsduur in seconden dat een sessie verloopt als deze inactief is, voor de desbetreffende service")
  private int sessionTimeout = 3600;

  /**
   * Uses the root path "/" with the default timeout.
   */
  public ServiceConfig() {
    this("/"); 
  }

  public ServiceConfig(final String path) {
    this.path = path;
  }

  /**
   * For example, 604800 seconds gives a seven-day idle timeout.
   */
  public ServiceConfig(final String path, final int sessionTimeOut) {
    this.path = path;
    sessionTimeout = sessionTimeOut;
  }

  public String getPath() {
    return path;
  }

  public int getSessionTimeout() {
    return sessionTimeout;
  }

  public void setSessionTimeout(int sessionTimeout) {
    this.sessionTimeout = sessionTimeout;
  }
}
