/*
 * Checked exception that carries only a message, thrown to report a download that failed.
 */
package nl.raldarel.bics2.common.access.comm;

/**
 * A download that failed, for instance because its hash did not match.
 */
public final class DownloadException extends Exception {

    private static final long serialVersionUID = 1L;

    public DownloadException(final String message) {
        super(message);
    }
}
