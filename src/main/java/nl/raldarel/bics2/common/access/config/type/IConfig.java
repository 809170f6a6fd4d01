package nl.raldarel.bics2.common.access.config.type;

/**
 * Marker interface for configuration classes.  All configuration interfaces must
 * be inherited from this interface as well as all their nested/embedded type.
 */
public interface IConfig {
}
