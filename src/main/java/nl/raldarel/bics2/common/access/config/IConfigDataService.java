/*
 * Adds writes to the read-only query service for local configuration, either as a whole object or
 * as flattened tag/value items that can be read and updated.
 */
package nl.raldarel.bics2.common.access.config;

import java.util.List;

import nl.raldarel.bics2.common.access.config.type.FlatConfigItem;
import nl.raldarel.bics2.common.access.config.type.ILocalConfig;

public interface IConfigDataService extends IConfigQueryService {
	
	void saveLocalConfig(ILocalConfig config);
	
	List<FlatConfigItem> getFlatLocalConfigItems();

	void updateFlatLocalConfigItems(List<FlatConfigItem> configItems);

}
