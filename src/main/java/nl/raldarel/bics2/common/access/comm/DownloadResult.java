package nl.raldarel.bics2.common.access.comm;

/**
 * Result of a download: whether it was completed and how many bytes were written.
 */
public final class DownloadResult {

    /**
     * Shared result for a download that did not complete and wrote zero bytes. The fields are
     * final.
     */
    public static final DownloadResult NONE = new DownloadResult(false, 0);

    private final boolean completed;

    private final long bytesWritten;

    public DownloadResult(boolean completed, long bytesWritten) {
        this.completed = completed;
        this.bytesWritten = bytesWritten;
    }

    public boolean isCompleted() {
        return completed;
    }

    public long getBytesWritten() {
        return bytesWritten;
    }

}
