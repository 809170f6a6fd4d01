/*
 * Read-only view of the ECM package update process: its current state, the active package version,
 * and the version of a pending update.
 */
package nl.raldarel.bics2.common.access.config;

import nl.raldarel.bics2.common.web.IContextProvider;

public interface IConfigUpdateService extends IContextProvider {
	
	ECMUpdateState getCurrentState();
	
	/**
	 * Return current version of active ECM package.
	 */
	String getCurrentVersion();
	
	/**
	 * Return version of update or null if {@link #getCurrentState()} is {@link ECMUpdateState#IDLE}
	 */
	String getUpdateVersion();

}
