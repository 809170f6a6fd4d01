package nl.raldarel.bics2.common.access.config.type;

/**
 * Marker interface for group configuration classes, this
 * has to be directly inherited by configuration group related types.
 */
public interface IGroupConfig extends IConfig {
	// only type
}
