/*
 * Maps one stop in a BicsFile's route to an entity with a sort position, an optional location,
 * estimated arrival and departure times and an activity period. The comparator sorts waypoints by
 * position, and the predicate keeps only those with a location. Position is not set by the
 * constructor, so callers order a file's waypoints by calling setPosition themselves.
 */
package nl.raldarel.bics2.common.entity.file;

import com.google.common.base.Predicate;

import java.util.Comparator;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.ForeignKey;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import nl.raldarel.bics2.common.entity.BaseEntity;
import nl.raldarel.bics2.common.entity.refdata.Location;

import org.joda.time.DateTime;

@Entity
public final class Waypoint extends BaseEntity
{
    /**
     * Sorts by position ascending; waypoints whose position was never set all sort at 0, in their
     * original relative order when used with a stable sort.
     */
    public static final Comparator<Waypoint> COMPARATOR = Comparator.comparingInt(wp -> wp.position);

    /**
     * A Guava Predicate that rejects null waypoints and waypoints without a location, for example
     * when filtering a route down to real locations.
     */
    public static final Predicate<? super Waypoint> LOCATION_ONLY_PREDICATE = waypoint -> waypoint != null && waypoint.getLocation() != null;
    
    @ManyToOne(optional = false)
    @JoinColumn(name = "file_key", nullable = false, foreignKey = @ForeignKey(name = "fk_waypoint_file"))
    private BicsFile file;

    @Column
    private int position;
    
    @ManyToOne(optional = true)
    @JoinColumn(name = "location_key", nullable = true, foreignKey = @ForeignKey(name = "fk_waypoint_location"))
    private Location location;

    @Column
    private DateTime eta;

    @Column
    private DateTime etd;

    @Column
    private DateTime activityPeriodStart;
    
    @Column
    private DateTime activityPeriodEnd;

    /**
     * Leaves the required file null, so only the persistence provider should create instances this
     * way.
     */
    private Waypoint()
    {
        /* For JPA / Hibernate only */
    }

    /**
     * The location may be null because the column is optional; such waypoints are filtered out by
     * LOCATION_ONLY_PREDICATE.
     */
    public Waypoint(BicsFile file, Location location)
    {
        this.file = file;
        this.location = location;
    }

    public BicsFile getFile()
    {
        return this.file;
    }
    
    public Location getLocation()
    {
        return this.location;
    }

    public int getPosition()
    {
        return position;
    }

    public void setPosition(int position)
    {
        this.position = position;
    }

    public DateTime getEta()
    {
        return eta;
    }

    public void setEta(DateTime eta)
    {
        this.eta = eta;
    }

    public DateTime getEtd()
    {
        return etd;
    }

    public void setEtd(DateTime etd)
    {
        this.etd = etd;
    }

    public DateTime getActivityPeriodStart()
    {
        return activityPeriodStart;
    }

    public void setActivityPeriodStart(DateTime activityPeriodStart)
    {
        this.activityPeriodStart = activityPeriodStart;
    }
    
    public DateTime getActivityPeriodEnd()
    {
        return activityPeriodEnd;
    }

    public void setActivityPeriodEnd(DateTime activityPeriodEnd)
    {
        this.activityPeriodEnd = activityPeriodEnd;
    }
    
    /**
     * Sets both ends in one call; nulls clear the matching end.
     */
    public void setActivityPeriod(DateTime activityPeriodStart, DateTime activityPeriodEnd)
    {
        this.activityPeriodStart = activityPeriodStart;
        this.activityPeriodEnd = activityPeriodEnd;
    }
    
    /**
     * True when both arguments are the same object, or when their primary keys compare equal with
     * ==.
     */
    public static boolean equalsOnPrimaryKey(Waypoint waypoint1, Waypoint waypoint2)
    {
        return (waypoint1 == waypoint2) || (waypoint1.getPrimaryKey() == waypoint2.getPrimaryKey());
    }
}
