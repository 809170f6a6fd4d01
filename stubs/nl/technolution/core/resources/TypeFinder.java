// Stand-in for the outside library nl.technolution, which cannot be had: written from its callers.
package nl.technolution.core.resources;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;
import java.util.function.Predicate;
import java.util.jar.JarFile;
import java.util.stream.Stream;

/**
 * Finds the classes on the class path below a package.
 */
public final class TypeFinder {

    private TypeFinder() {
    }

    /**
     * @param predicate test a class must pass
     * @param rootPackage package whose classes, sub packages included, are searched
     * @return the matching classes, ordered by name
     */
    public static List<Class<?>> findMatchingClasses(final Predicate<Class<?>> predicate, final String rootPackage) {
        final ClassLoader loader = Thread.currentThread().getContextClassLoader();
        final String prefix = rootPackage.replace('.', '/');
        final TreeSet<String> names = new TreeSet<>();
        try {
            for (final URL url : Collections.list(loader.getResources(prefix))) {
                if ("jar".equals(url.getProtocol())) {
                    final JarURLConnection connection = (JarURLConnection) url.openConnection();
                    connection.setUseCaches(false);
                    try (JarFile jar = connection.getJarFile()) {
                        jar.stream().map(e -> e.getName()).filter(n -> n.startsWith(prefix + "/")).forEach(names::add);
                    }
                } else {
                    final Path root = Paths.get(url.toURI());
                    try (Stream<Path> files = Files.walk(root)) {
                        files.forEach(p -> names.add(prefix + "/" + root.relativize(p).toString().replace(File.separatorChar, '/')));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        final List<Class<?>> result = new ArrayList<>();
        for (final String name : names) {
            if (name.endsWith(".class") && !name.endsWith("package-info.class") && !name.endsWith("module-info.class")) {
                try {
                    final Class<?> clazz = Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, loader);
                    if (predicate.test(clazz)) {
                        result.add(clazz);
                    }
                } catch (ClassNotFoundException | LinkageError e) {
                    // not loadable here, so not a match
                }
            }
        }
        return result;
    }
}
