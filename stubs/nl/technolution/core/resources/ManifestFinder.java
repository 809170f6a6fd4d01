// Stand-in for the outside library nl.technolution, which cannot be had: written from its callers.
package nl.technolution.core.resources;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.jar.Manifest;

/**
 * Finds the manifest of the jar or class folder a class was loaded from.
 */
public final class ManifestFinder {

    /** Manifest attribute holding the build time. */
    public static final String KEY_BUILD_ON = "Build-On";

    private ManifestFinder() {
    }

    /**
     * @param clazz class whose origin is searched
     * @return the manifest found there; an empty one when there is none
     */
    public static Manifest getManifest(final Class<?> clazz) {
        final String classFile = clazz.getName().replace('.', '/') + ".class";
        final URL classUrl = clazz.getClassLoader().getResource(classFile);
        final Manifest manifest = new Manifest();
        if (classUrl == null) {
            return manifest;
        }
        final String base = classUrl.toString();
        try (InputStream in = new URL(base.substring(0, base.length() - classFile.length()) + "META-INF/MANIFEST.MF").openStream()) {
            manifest.read(in);
        } catch (java.io.FileNotFoundException e) {
            // no manifest beside the class
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return manifest;
    }
}
