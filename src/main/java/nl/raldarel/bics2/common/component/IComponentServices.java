package nl.raldarel.bics2.common.component;

import nl.raldarel.bics2.common.EBics2Service;
import nl.raldarel.bics2.common.web.IHttpTrafficLogger;

/**
 * Definition of SCOM Services.
 *
 */
public interface IComponentServices {
  /**
   * Create a task.
   * 
   * @param taskName the name of the task.
   * @param theTask the task.
   */
  void createTask(String taskName, TaskBase theTask);

  /**
   * @param name name used in logging
   * @param service soap service
   */
  void createSoapService(String name, Object service, IHttpTrafficLogger trafficLogger);

  /**
   * Create a token secured RESTful service.
   * 
   * @param restClient the EBICS II service.
   * @param restConfig class holding the web service configuration mapping
   */
  void createTokenSecuredRestService(EBics2Service restClient, RestResources restConfig);

  /**
   * Set up a RESTful service
   * 
   * @param name name used in logging
   * @param trafficLogger the HTTP traffic logger
   * @param restConfig class holding the web service configuration mapping
   */
  void createRestService(String name, IHttpTrafficLogger trafficLogger, RestResources restConfig);

  /**
   * Set up a web service (folder)
   * 
   * @param name name used in logging
   * @param url URL to be used as prefix
   */
  void createWebService(String name, String url);
}
