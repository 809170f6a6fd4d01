/*
 * Describes proxy configuration as two groups of the same settings, one for HTTP and one for HTTPS
 * traffic, each read through getters annotated with Property.
 */
package nl.raldarel.bics2.common.component.config;

import nl.technolution.core.config.Property;

/**
 * Proxy server parameters for the JVM
 */
public interface IProxyServerProperties {
  @Property(name = "http", doc = "The proxy settings for HTTP traffic.")
  IProxyServerSettings getHttp();
  
  @Property(name = "https", doc = "The proxy settings for HTTPS traffic.")
  IProxyServerSettings getHttps();
  
  /**
   * Proxy server parameters
   */
  public static interface IProxyServerSettings {
    /**
     * Host, user and password default to an empty string and the port to zero, and these defaults
     * apply when a key is not configured.
     */
    @Property(name = "proxyHost", defaultValue = "", doc = "The host name or IP address of the proxy server.")
    String getHost();

    @Property(name = "proxyPort", defaultValue = "0", doc = "The port number of the proxy server.")
    int getPort();
    
    /**
     * Username and password are needed only when the proxy asks for authentication.
     */
    @Property(name = "proxyUser", defaultValue = "", doc = "The username for the proxy server (if authentication is required).")
    String getUsername();
    
    @Property(name = "proxyPassword", defaultValue = "", doc = "The password for the proxy server (if authentication is required).")
    String getPassword();
  }
}
