/*
 * Immutable pair of the id of a sent ERI message and the response content received for it; both
 * are kept exactly as given to the constructor, without any checks.
 */
package nl.raldarel.bics2.common.access.comm;

/**
 * A response received to a sent ERI message.
 */
public final class EriResponse {

    private final String messageId;
    private final String content;

    public EriResponse(final String messageId, final String content) {
        this.messageId = messageId;
        this.content = content;
    }

    /** @return the id of the message responded to */
    public String getMessageId() {
        return messageId;
    }

    /** @return the response as received */
    public String getContent() {
        return content;
    }
}
