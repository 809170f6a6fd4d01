package nl.raldarel.bics2.common.type.annotation.csv;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Annotation to add to fields that are ignored for CSV.
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface CsvIgnore {
}
