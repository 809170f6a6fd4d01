package nl.raldarel.bics2.common.config.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Used to generate documentation for config attributes to make support easier.
 *
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ScomDoc {
	 /**
	  * Runtime retention lets this text be read by reflection from the annotated config fields.
	  */
	 String value(); 
	}
