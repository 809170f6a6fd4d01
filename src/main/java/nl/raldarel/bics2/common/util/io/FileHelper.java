package nl.raldarel.bics2.common.util.io;

import com.google.common.base.Preconditions;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Provides handy static methods for interacting with the file system.
 */
public final class FileHelper {

    /**
     * Common file extensions.
     */
    public static final class Extensions {

        private Extensions() {
            // Should not instantiate.
        }

        public static final String CSV      = ".csv";
        public static final String PDF      = ".pdf";
        public static final String XML      = ".xml";
        public static final String XSD      = ".xsd";
        /**
         * Same value as XML, so a file extension alone cannot tell a BICS XML file from any other
         * XML file.
         */
        public static final String BICS_XML = ".xml";
        public static final String WSDL     = ".wsdl";
    }

    /**
     * Common media types.
     */
    public static final class MediaTypes {

        private MediaTypes() {
            // Should not instantiate.
        }

        public static final String TEXT_PLAIN       = "text/plain";
        public static final String APPLICATION_PDF  = "application/pdf";
        public static final String TEXT_CSV         = "text/csv";
        public static final String TEXT_XML         = "text/xml";
        public static final String APPLICATION_JSON = "application/json";
    }

    private FileHelper() {
        // should not construct
    }

    /**
     * Deletes a directory together with its content.
     *
     * @param deleteDir the directory to be deleted.
     * @return whether everything could be deleted.
     */
    public static boolean deleteDir(final Path deleteDir) {
        // A path that does not exist counts as already deleted, so this returns true without
        // touching anything.
        if (Files.exists(deleteDir)) {
            // Checked only when the path exists. A regular file throws IllegalArgumentException
            // instead of returning false.
            Preconditions.checkArgument(Files.isDirectory(deleteDir), "dirPath is not a directory");

            try {
                // The anonymous visitor can only capture effectively final locals, so failures are
                // counted in a mutable holder. Counting instead of throwing lets the walk go on
                // past entries that cannot be deleted.
                final AtomicInteger deleteFailed = new AtomicInteger();

                Files.walkFileTree(deleteDir, new SimpleFileVisitor<Path>() {

                    @Override
                    public FileVisitResult visitFile(final Path file,
                            final BasicFileAttributes attrs) throws IOException {
                        deleteCountFailed(file, deleteFailed);
                        return FileVisitResult.CONTINUE;
                    }

                    // Runs after all children were visited, so the directory is normally empty by
                    // now. If a child could not be deleted, this delete fails too and is counted
                    // as a second failure.
                    @Override
                    public FileVisitResult postVisitDirectory(final Path dir,
                            final IOException exc) throws IOException {
                        deleteCountFailed(dir, deleteFailed);
                        return FileVisitResult.CONTINUE;
                    }
                });

                // True only when not a single delete threw.
                return deleteFailed.get() == 0;

            } catch (final IOException e) {
                // The walk itself stopped, for example because SimpleFileVisitor rethrows an
                // unreadable entry. Whatever was deleted before that stays deleted.
                return false;
            }
        }

        return true;
    }

    /**
     * Deletes the content of a directory, keeping the directory itself.
     *
     * @param emptyDir the directory to empty
     * @return true when there are no failures
     */
    public static boolean emptyDir(final Path emptyDir) {
        // Unlike deleteDir, a missing directory is an error here, not a success.
        Preconditions.checkArgument(Files.exists(emptyDir) && Files.isDirectory(emptyDir),
                "can't find directory");
        try {
            final AtomicInteger deleteFailed = new AtomicInteger();

            Files.walkFileTree(emptyDir, new SimpleFileVisitor<Path>() {

                @Override
                public FileVisitResult visitFile(final Path file,
                        final BasicFileAttributes attrs) {
                    deleteCountFailed(file, deleteFailed);
                    return FileVisitResult.CONTINUE;
                }

                @Override
                public FileVisitResult postVisitDirectory(final Path dir,
                        final IOException exc) {
                    // The walk also post-visits the root, so skipping it keeps the directory
                    // itself.
                    if (!dir.equals(emptyDir)) {
                        deleteCountFailed(dir, deleteFailed);
                    }

                    return FileVisitResult.CONTINUE;
                }
            });

            return deleteFailed.get() == 0;

        } catch (final IOException e) {
            return false;
        }
    }

    /**
     * deleteIfExists means a path that is already gone is not a failure. Only an IOException is
     * counted.
     */
    private static void deleteCountFailed(final Path path, final AtomicInteger failedCount) {
        try {
            Files.deleteIfExists(path);

        } catch (final IOException ex) {
            failedCount.incrementAndGet();
        }
    }

    /**
     * Returns the fully qualified file name for a file. This is either the canonical file path, or the absolute file path
     * when the canonical file path cannot be determined due to an IOException while attempting to do so.
     *
     * @param file the input file
     * @return the fully qualified file name
     */
    public static String getFullName(final File file) {
        // The canonical path resolves links and "..", which needs the file system. The absolute
        // path fallback leaves them as they are.
        try {
            return file.getCanonicalPath();
        } catch (final IOException ioe) {
            return file.getAbsolutePath();
        }
    }

    /**
     * Create a list of file objects from a list of names.
     * 
     * @param names
     *            the names of the files.
     * @return the list with the file objects.
     */
    public static List<File> newFileList(final Iterable<String> names) {
        // One File per name, in iteration order. Names are not checked for existence.
        List<File> result = new ArrayList<>();
        for (String name : names) {
            result.add(new File(name));
        }

        return result;
    }
}
