package nl.raldarel.bics2.common.type.annotation.database;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Annotation to add to fields on {@link IEntity}s that map to an original SSS field name.
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface DBOriginalSssName {
	
	/**
	 * @return name original SSS field
	 */
	String value();
}
