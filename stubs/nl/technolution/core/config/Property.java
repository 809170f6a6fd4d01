// Stand-in for the outside library nl.technolution, which cannot be had: written from its callers.
package nl.technolution.core.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Describes a configuration property read through the annotated getter.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Property {
    /** @return the property name; empty takes the getter's name. */
    String name() default "";

    /** @return the description. */
    String doc();

    /** @return the value used when none is configured. */
    String defaultValue() default "";

    /** @return an example value. */
    String typicalValue() default "";

    /** @return the lowest allowed value. */
    String min() default "";

    /** @return the highest allowed value. */
    String max() default "";
}
