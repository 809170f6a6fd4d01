package nl.raldarel.bics2.common.type.annotation.database;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Annotation to add to fields on {@link IEntity}s that define the domain key.
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface DBDomainKey {

}
