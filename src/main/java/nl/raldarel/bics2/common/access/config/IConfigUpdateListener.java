/*
 * Callbacks for update events: a new package version found, applied, or failed.
 */
package nl.raldarel.bics2.common.access.config;

import java.util.EventListener;

public interface IConfigUpdateListener extends EventListener {

	void newConfigAvailable(String ecmPackageVersion);

	void configUpdated();

	void configUpdateFailed();

}
