/*
 * Declares one method that returns the properties as a single query string.
 */
package nl.raldarel.bics2.common.access.applic;

public interface IBics2PropertiesService {
    String getPropertiesAsQueryString();
}
