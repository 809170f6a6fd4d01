/*
 * Describes web server configuration: one port group for HTTP and one for HTTPS, plus the keystore
 * path and password for the HTTPS certificate, both defaulting to empty.
 */
package nl.raldarel.bics2.common.component.config;

import nl.technolution.core.config.Property;

public interface IWebServerProperties {
  @Property(name = "http", doc = "The HTTP-webserver settings.")
  IPortProperty getHttp();

  @Property(name = "https", doc = "The secure HTTP-webserver settings.")
  IPortProperty getHttps();

  @Property(doc = "The keystore containing the certificate to use for the HTTPS webserver.", defaultValue = "")
  String getKeystore();

  @Property(doc = "The password to access the keystore containing the certificate to use for the HTTPS webserver.", defaultValue = "")
  String getKeystorePassword();

  /**
   * The port properties
   */
  public static interface IPortProperty {
    /**
     * Both the HTTP and HTTPS groups use this interface, so each has its own port with the same
     * limits and default.
     */
    @Property(typicalValue = "80", doc = "The TCP/IP port to listen on.", min = "1", max = "65536", defaultValue = "0")
    int getPort();
  }
}
