package nl.raldarel.bics2.common.util.type;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;

public final class ClassHelper {

    private static final char   SLASH_CHR = '/';
    private static final String SLASH     = String.valueOf(SLASH_CHR);

    private ClassHelper() {
        // should not instantiate
    }

    /**
     * Return a "package"-style relative path from the package.
     *
     * @param aPackage the package.
     * @return the package path, e.g. nl/raldarel/test/
     */
    public static String getRelativePath(final Package aPackage) {
        // Example: package "nl.raldarel.test" gives "nl/raldarel/test/". The trailing slash is always added.
        return aPackage.getName().replace('.', SLASH_CHR) + SLASH;
    }

    /**
     * Return a "package"-style relative path from the package of the class.
     *
     * @param clazz the class.
     * @return the package path, e.g. nl/raldarel/test/
     */
    public static String getRelativePath(final Class<?> clazz) {
        return getRelativePath(clazz.getPackage());
    }

    /**
     * Return the parent package name.
     *
     * @param aPackage the package.
     * @return the parent package, e.g. nl.raldarel.bics2
     */
    public static String getParentName(final Package aPackage) {
        final String packageName = aPackage.getName();
        final int    index       = packageName.lastIndexOf('.');
        // Example: "nl.raldarel.bics2.common" gives "nl.raldarel.bics2". A name without a dot, such as "nl",
        // gives "".
        return (index < 0) ? "" : packageName.substring(0, index);
    }

    /**
     * Return the resource path of a specific class for a specific resource name
     *
     * @param clazz        the class
     * @param resourceName the name of the resource
     * @return the resource path, e.g. /home/project/src/main/resources/folder/resource.txt
     */
    public static File getResourcePath(final Class<?> clazz, final String resourceName) {
        // A name without a leading "/" is resolved relative to the package of clazz. A name with
        // one is resolved from the class path root.
        final URL url = clazz.getResource(resourceName);
        if (url == null) {
            throw new IllegalArgumentException("Could not find resource named '" + resourceName + "'.");
        }

        try {
            // Only file: URLs can become a File. A resource inside a jar makes the File
            // constructor throw IllegalArgumentException.
            return new File(url.toURI());

        } catch (final URISyntaxException e) {
            throw new IllegalStateException("Error reading resource '" + resourceName + "'.", e);
        }
    }
}
