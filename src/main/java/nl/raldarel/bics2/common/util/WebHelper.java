package nl.raldarel.bics2.common.util;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import javax.jws.WebService;

import nl.raldarel.bics2.common.web.AdditionalPath;

/**
 * Utility functions for bics webservices.
 */
public final class WebHelper {

    private static final String PATHSEP = "/";

    private static final int PATHSEP_LEN = PATHSEP.length();
    
    private WebHelper() {
    }

    /**
     * Get the name of the webservice,
     * which is the name associated with the WSDL file
     * and part of the URL to the webservice itself. 
     *
     * @param serviceImplClass the implementation class for the webservice 
     * @return the valid name
     * @pre serviceImplclass != null
     * @post returnvalue != null
     */
    public static String getValidWebServiceName(final Class<?> serviceImplClass) {
        WebService wsAnnotation = serviceImplClass.getAnnotation(WebService.class);
        // A class without @WebService fails with a NullPointerException that names the class.
        Preconditions.checkNotNull(wsAnnotation, "class %s does not have a WebService annotation", serviceImplClass
                .getSimpleName());
        String serviceName = wsAnnotation.serviceName();
        // An empty serviceName, which is the annotation's default, fails with an
        // IllegalArgumentException.
        Preconditions.checkArgument(!Strings.isNullOrEmpty(wsAnnotation.serviceName()), "missing service name");
        return serviceName;
    }

    /**
     * Gets the optional {@link AdditionalPath} value for the specified service implementation class.
     * 
     * @param serviceImplClass the service implementation class
     * @return the additional path, null if not present
     * @pre serviceImplclass != null
     */
    public static String getAdditionalPathValue(final Class<?> serviceImplClass) {
        AdditionalPath ap = serviceImplClass.getAnnotation(AdditionalPath.class);
        // An absent annotation gives null, not an empty string.
        return (ap != null ? ap.value() : null);
    }
    
    /**
     * Combine base + sub path (if any) using '/' separator, 
     * while ensuring that it ends without '/'.
     *  
     * @param baseRestPath the primary REST path
     * @param restPath eventual sub path part
     * @return full path, without trailing '/'
     */
    public static String getPath(final String baseRestPath, final String restPath) {
        // Only one trailing separator is removed, so "a//" becomes "a/". A null base path throws a
        // NullPointerException.
        String result = (baseRestPath.endsWith(PATHSEP) ? baseRestPath.substring(0, baseRestPath.length() - PATHSEP_LEN) : baseRestPath);
        // A null or empty sub path returns only the trimmed base. For example, getPath("/api/",
        // "v1/") gives "/api/v1".
        if (!Strings.isNullOrEmpty(restPath)) {
            // add '/' if not yet present in sub path
            result += (restPath.startsWith(PATHSEP) ? restPath : PATHSEP + restPath);
            // ensure no trailing '/'
            result = (result.endsWith(PATHSEP) ? result.substring(0, result.length() - PATHSEP_LEN) : result);
        }
        return result;
    }

    
}
