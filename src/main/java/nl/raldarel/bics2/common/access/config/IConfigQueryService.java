/*
 * Type-keyed access to configuration: callers pass the configuration class and get an instance of
 * it, split into global and local families.
 */
package nl.raldarel.bics2.common.access.config;

import nl.raldarel.bics2.common.access.config.type.IGlobalConfig;
import nl.raldarel.bics2.common.access.config.type.ILocalConfig;

public interface IConfigQueryService {
	<T extends IGlobalConfig> T getGlobalConfig(Class<T> configRequestClass);
	<T extends ILocalConfig>  T getLocalConfig( Class<T> configRequestClass);
}
