package nl.raldarel.bics2.common.util.io;

import com.google.common.base.Preconditions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import nl.technolution.core.Log;

import org.slf4j.Logger;

/**
 * Keeps the source folder as instance state between the steps of zipFolder, so one instance must
 * not run two zipFolder calls at once.
 */
public final class FileZipper {

    private static final int   BUFFER_SIZE = 1024;   // buffer size

    private static final Logger LOG        = Log.getLogger();

    private File sourceFolder;                       // source folder

    /**
     * Zip all files in a folder, recursively, into the given ZIP file.
     * 
     * @param folder
     *            the folder to zip
     * @param zipFile
     *            output ZIP file location
     */
    public void zipFolder(final File folder, final String zipFile) throws IOException {
        Preconditions.checkArgument(folder.isDirectory());
        // Must be set before generateFileList, because generateZipEntry strips this folder's
        // absolute path from each file.
        sourceFolder = folder;
        zipIt(zipFile, generateFileList(sourceFolder));
    }

    /**
     * Zip it
     * 
     * @param zipFile
     *            output ZIP file location
     */
    private void zipIt(final String zipFile, final List<String> fileList) throws IOException {
        final byte[] buffer = new byte[BUFFER_SIZE];

        // create object of FileOutputStream
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipFile))) {
            LOG.info("Output to zip: {}", zipFile);
            for (final String fileName : fileList) {
                LOG.debug("File added: {}", fileName);
                final ZipEntry ze = new ZipEntry(fileName);
                // Only files are listed, so empty directories produce no entry. putNextEntry also
                // closes the previous entry.
                zos.putNextEntry(ze);

                // create object of FileInputStream for source file
                try (FileInputStream in = new FileInputStream(new File(sourceFolder, fileName))) {
                    int len;
                    while ((len = in.read(buffer)) > 0) {
                        zos.write(buffer, 0, len);
                    }
                }
            }
            // A single close is enough, because each putNextEntry already closed the entry before
            // it.
            zos.closeEntry();
            LOG.debug("Done");
        }
    }

    /**
     * Traverse a directory and get all files, and add the file into fileList
     * 
     * @param node
     *            file or directory
     */
    private List<String> generateFileList(final File node) throws IOException {
        // when node is file, add to zip
        List<String> fileList = new ArrayList<>();
        if (node.isFile()) {
            fileList.add(generateZipEntry(node.getAbsolutePath()));
        }
        if (node.isDirectory()) {
            // recursive to folder if it is folder
            final String[] subNodes = node.list();
            // list() returns null on an I/O error. Failing here keeps files from silently going
            // missing from the archive.
            if (subNodes == null) {
                throw new IOException("Failed to list children of " + node);
            }
            for (final String filename : subNodes) {
                fileList.addAll(generateFileList(new File(node, filename)));
            }

        }
        return fileList;
    }

    /**
     * Format the file path for zip
     * 
     * @param filename
     *            file path
     * @return Formatted file path
     */
    private String generateZipEntry(final String filename) {
        // The +1 drops the separator after the folder. Example: folder /data/in and file
        // /data/in/sub/a.txt give "sub/a.txt".
        return filename.substring(sourceFolder.getAbsolutePath().length() + 1);

    }
}
