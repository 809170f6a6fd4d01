package nl.raldarel.bics2.common.access.config.type;

/**
 * Marker interface for local configuration classes.  All configuration interfaces must
 * be directly inherited from this interface.
 */
public interface ILocalConfig extends IGroupConfig {
	// only type
}
