package nl.raldarel.bics2.common.access.config.type;

/**
 * Marker interface for global configuration classes.  All configuration interfaces must
 * be directly inherited from this interface.
 */
public interface IGlobalConfig extends IGroupConfig  {
	// only type
}
