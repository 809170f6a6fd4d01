package nl.raldarel.bics2.common.access.comm;

import com.google.common.hash.HashCode;

import java.io.IOException;
import java.io.OutputStream;
import java.net.PasswordAuthentication;
import java.net.URL;

/**
 * Interface specifying communication functionality.
 */
public interface ICommunicationService {

    /**
     * Downloads the given source and compares the hash. Note that this is implemented as a blocking (synchronous) call.
     * 
     * @param source
     *            the source to download from
     * @param auth
     *            credentials to log in
     * @param lowLevelOutput
     *            where the downloaded data should be written; note the caller is responsible for closing the stream
     * @param expectedHash
     *            the expected hash of the downloaded data
     *
     * @return the result of the download operation
     * @throws IOException
     *             if an I/O error occurs
     * @throws DownloadException
     *             if the download fails
     */
    public DownloadResult startDownload(URL source, PasswordAuthentication auth, OutputStream lowLevelOutput, HashCode expectedHash)
            throws IOException, DownloadException;
}
