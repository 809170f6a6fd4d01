package nl.raldarel.bics2.common.component.config;

import nl.raldarel.bics2.common.access.config.type.GroupConfig;
import nl.raldarel.bics2.common.access.config.type.IGlobalConfig;
import nl.raldarel.bics2.common.config.annotation.ScomDoc;

/**
 * Global configuration for services.
 */
@GroupConfig("webservice")
public final class ServicesGlobalConfig implements IGlobalConfig {

  /**
   * Each default path is relative. Services without an explicit timeout keep 3600 seconds.
   */
  @ScomDoc("De service configuratie voor de application manager SOAP service.")
  private ServiceConfig amSoap = new ServiceConfig("/application-manager");

  @ScomDoc("De service configuratie voor de referentie REST service.")
  private ServiceConfig rdsRest = new ServiceConfig("/reference");

  @ScomDoc("De service configuratie voor de seinvoering REST service.")
  private ServiceConfig ccRest = new ServiceConfig("/conecalc");

  @ScomDoc("De service configuratie voor de communication layer SOAP service.")
  private ServiceConfig clSoap = new ServiceConfig("/communication");

  /**
   * 604800 seconds is 7 days, or 7 × 24 × 3600; the SPA web service below uses the same value.
   */
  @ScomDoc("De service configuratie voor de SPA REST service.")
  private ServiceConfig spaRest = new ServiceConfig("/server/spa",604800);

  @ScomDoc("De service configuratie voor de SPA webpage service.")
  private ServiceConfig spaWeb = new ServiceConfig("/", 604800);

  /**
   * @return De service configuratie voor de application manager SOAP service.
   */
  public ServiceConfig getAMSoap() {
    // The getters return the stored objects, so setSessionTimeout on a returned object changes
    // this configuration.
    return amSoap;
  }

  /**
   * @return De service configuratie voor de referentie REST service.
   */
  public ServiceConfig getRdsRest() {
    return rdsRest;
  }

  /**
   * @return De service configuratie voor de seinvoering REST service.
   */
  public ServiceConfig getCCRest() {
    return ccRest;
  }

  /**
   * @return De service configuratie voor de communication layer SOAP service.
   */
  public ServiceConfig getCLSoap() {
    return clSoap;
  }

  /**
   * @return De service configuratie voor de SPA REST service.
   */
  public ServiceConfig getSpaRest() {
    return spaRest;
  }

  /**
   * @return De service configuratie voor de SPA web service.
   */
  public ServiceConfig getSpaWeb() {
    return spaWeb;
  }
}
