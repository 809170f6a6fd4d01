/*
 * Base mapping shared by reported entities: an operational status, a creation time, an update flag
 * and a list of CC email addresses kept in one delimited column. Subclasses supply the number,
 * message type, dossier id and first reporting point. The status object is created with each
 * instance and later changed in place, so status and last-modified updates go through this class.
 */
package nl.raldarel.bics2.common.entity.file;

import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.base.Splitter;
import com.google.common.base.Strings;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.JoinColumn;
import javax.persistence.MappedSuperclass;
import javax.persistence.OneToOne;

import nl.raldarel.bics2.common.entity.BaseEntity;
import nl.raldarel.bics2.common.entity.message.EMessageType;
import nl.raldarel.bics2.common.entity.refdata.ReportingPoint;
import nl.raldarel.bics2.common.entity.voyage.EOperationalStatus;

import org.joda.time.DateTime;

@MappedSuperclass
public abstract class ReportingUnitEntity extends BaseEntity
{
    /**
     * Column length for the joined address string, separators included, not for the number of
     * addresses.
     */
    private static final int MAX_EMAILADDRESSES_LEN = 1024;
    private static final String EMAILADDRESS_SEPARATOR = ";";

    /**
     * Each new instance starts with its own PLANNED status; the field is final, so the setters
     * below change this object rather than replacing it.
     */
    @OneToOne(optional = false)
    @JoinColumn(name = "operational_status_key", nullable = false)
    private final OperationalStatus operationalStatus = new OperationalStatus(EOperationalStatus.PLANNED);

    @Column
    private DateTime createDateTime;
    
    /**
     * Starts true, so a newly created entity counts as needing an update until a caller clears the
     * flag.
     */
    @Column
    private boolean needsUpdate = true;

    @Column(length = MAX_EMAILADDRESSES_LEN)
    private String ccEmailAddresses;

    public abstract String getNumber();
    
    public final OperationalStatus getOperationalStatus()
    {
        return this.operationalStatus;
    }

    public final void setOperationalStatus(EOperationalStatus operationalStatus)
    {
        this.operationalStatus.setValue(operationalStatus);
    }

    public final void setNeedsUpdate(boolean needsUpdate)
    {
        this.needsUpdate = needsUpdate;
    }

    public final boolean needsUpdate()
    {
        return this.needsUpdate;
    }

    public final void setLastModified(DateTime lastModified)
    {
        this.operationalStatus.setLastModified(lastModified);
    }

    public final DateTime getCreateDateTime()
    {
        return this.createDateTime;
    }

    public final void setCreateDateTime(DateTime createDateTime)
    {
        this.createDateTime = createDateTime;
    }

    public final List<String> getCcEmailAddresses()
    {
        // Null or empty storage yields an empty list; otherwise the string is split on the
        // separator, so "a@x;b@y" gives ["a@x", "b@y"].
        return Strings.isNullOrEmpty(this.ccEmailAddresses) ? Collections.emptyList() : Splitter.on(EMAILADDRESS_SEPARATOR).splitToList(this.ccEmailAddresses);
    }

    public final void setCcEmailAddresses(Collection<String> ccEmailAddresses)
    {
        // Null and an empty collection both clear the column to null, and the getter turns that
        // back into an empty list.
        if (ccEmailAddresses == null || ccEmailAddresses.isEmpty())
        {
            this.ccEmailAddresses = null;
        }
        else
        {
            for (String address : ccEmailAddresses)
            {
                // A separator inside an address would split it into two on reading, so such input
                // is rejected with IllegalArgumentException before anything is stored.
                Preconditions.checkArgument(!address.contains(EMAILADDRESS_SEPARATOR));
            }
            
            // Joins in the collection's iteration order, so ["a@x", "b@y"] is stored as "a@x;b@y".
            this.ccEmailAddresses = Joiner.on(EMAILADDRESS_SEPARATOR).join(ccEmailAddresses);
        }
    }

    public abstract ReportingPoint getFirstReportingPoint();

    public abstract void setFirstReportingPoint(ReportingPoint reportingPoint);

    public abstract EMessageType getMessageType();

    public abstract int getDossierId();
}
