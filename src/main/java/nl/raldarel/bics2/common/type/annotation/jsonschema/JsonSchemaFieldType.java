package nl.raldarel.bics2.common.type.annotation.jsonschema;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Annotation to add to fields on {@link IEntity}s that need an explicit type within 
 * the generated json-schema.
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface JsonSchemaFieldType {

	/**
	 * @return the explicit type for the field
	 */
	String value();
	
}
