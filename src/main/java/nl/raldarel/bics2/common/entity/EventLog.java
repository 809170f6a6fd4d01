package nl.raldarel.bics2.common.entity;

import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.ForeignKey;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;

import nl.raldarel.bics2.common.entity.file.BicsFile;
import nl.raldarel.bics2.common.type.IErrorMessage;

import org.joda.time.DateTime;

/**
 * A table to store messages that describe what happened during processing, optionally linked to a file and an internal
 * error message. Do not use to debug!!!
 */
@Entity
public final class EventLog extends BaseEntity {

    /**
     * The message to print.
     */
    @Lob
    @Column(nullable = false)
    private String message;

    /**
     * When the message is created
     */
    @Column(nullable = false)
    private DateTime created;

    /**
     * A foreign key to the file this log is about.
     */
    @ManyToOne
    @JoinColumn(name = "file_key", foreignKey = @ForeignKey(name = "fk_eventlog_file"))
    private BicsFile file;

    /**
     * To describe the error
     */
    @Embedded
    private DBErrorMessage errorMessage;

    @SuppressWarnings("unused")
    private EventLog() {
        // for JPA
    }

    /**
     * Sets message and creation date.
     *
     * @param message
     *            The message to log.
     */
    public EventLog(String message) {
        this.message = message;
        // The timestamp is taken when the object is built, not when it is saved. The JPA
        // constructor leaves it to the loaded value.
        this.created = DateTime.now();
    }

    /**
     * @return the message
     */
    public String getMessage() {
        return message;
    }

    /**
     * @return the date and time of creation of the event
     */
    public DateTime getCreated() {
        return created;
    }

    /**
     * May be null: the file link is optional.
     */
    public BicsFile getFile() {
        return file;
    }

    public void setFile(BicsFile file) {
        this.file = file;
    }

    public IErrorMessage getInternalErrorMessage() {
        // Hibernate loads an embedded value as null when all its columns are null, hence the
        // check.
        return errorMessage == null ? null : errorMessage.getErrorMessage();
    }
    
    public void setInternalErrorMessage(IErrorMessage errorMessage) {
        // The DBErrorMessage constructor throws for a non-enum value or an enum type without an
        // entry in TYPE_MAPPER. A null argument throws NullPointerException.
        this.errorMessage = new DBErrorMessage(errorMessage);
    }
}
