/*
 * Persists an operational status value with a resending flag and the time of its last change,
 * indexed on value and lastModified together. Both mutators stamp lastModified with the current
 * time, and the can methods turn the EOperationalStatus flags plus resending into the actions
 * allowed next.
 */
package nl.raldarel.bics2.common.entity.file;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Index;
import javax.persistence.Table;

import nl.raldarel.bics2.common.entity.BaseEntity;
import nl.raldarel.bics2.common.entity.voyage.EOperationalStatus;

import org.joda.time.DateTime;

@Entity
@Table(name = "operational_status", indexes = {
        @Index(name = "idx_operational_status_value_last_modified", columnList = "value, lastModified")
})
public final class OperationalStatus extends BaseEntity {
    @Enumerated(EnumType.STRING)
    private EOperationalStatus value;

    @Column(nullable = false)
    private boolean resending;

    @Column
    private DateTime lastModified;

    /** Required by hibernate */
    private OperationalStatus() {
    }

    // Does not stamp lastModified, which stays null until a setter runs.
    public OperationalStatus(EOperationalStatus status) {
        this.value = status;
    }

    public EOperationalStatus getValue() {
        return value;
    }

    void setValue(EOperationalStatus value) {
        this.value = value;
        lastModified = DateTime.now();
    }

    public void setResending(boolean resending) {
        this.resending = resending;
        lastModified = DateTime.now();
    }

    public boolean isResending() {
        return resending;
    }

    // Call after setValue or setResending when a specific time is wanted, since both overwrite it
    // with the current time.
    void setLastModified(DateTime lastModified) {
        this.lastModified = lastModified;
    }

    public DateTime getLastModified() {
        return lastModified;
    }

    // Every check below dereferences value, so it must be non-null. Cancel and pause share one
    // rule: reported, not resending, not paused, not ended.
    public boolean canCancel() {
        return value.isReported() && !resending && !value.isPaused() && !value.isEnded();
    }

    public boolean canPause() {
        return value.isReported() && !resending && !value.isPaused() && !value.isEnded();
    }

    public boolean canRestart() {
        return !resending && value.isPaused();
    }

    public boolean canEnd() {
        return value.isReported() && !resending && !value.isEnded();
    }

    public boolean canReportModification() {
        return (value.isReported() || value.isPaused()) && !value.isEnded() && !resending;
    }

}
