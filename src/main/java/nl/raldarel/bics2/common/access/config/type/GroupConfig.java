package nl.raldarel.bics2.common.access.config.type;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation to identify grouping of configuration items in
 * production/testing and global/local.  Only one instance is
 * allowed per group type!
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface GroupConfig {

	/**
	 * Unique configuration ID in group
	 * 
	 * @return ID
	 */
	String value();

	/**
	 * Preference for configuration usage
	 * 
	 * @return true if production
	 */
	boolean production() default true;
}
