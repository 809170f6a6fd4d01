package nl.raldarel.bics2.common.web;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Indices for concatenation URL paths and Web Method paths/ operation names
 *
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface AdditionalPath
{
    /**
     * Path fragment used when concatenating URL and Web Method paths. Runtime retention lets it be
     * read by reflection.
     */
    String value();
}
