/*
 * Holds one BicsFile together with its ordered waypoints, its consignments and at most one cargo
 * voyage, and answers route, status and reporting questions from them. Waypoints are set first, in
 * the constructor, and a cargo voyage can only be attached through setCargoVoyage(CargoVoyage)
 * when a location waypoint sits at its origin; later setWaypoints calls must keep such a waypoint.
 * Status, file status and reporting units are read through the cargo voyage, so those calls need
 * it attached. The CPCargoVoyage built here keeps a back reference and reads origin, destination,
 * passage points, consignments and the dimension calculator from this object.
 */
package nl.raldarel.bics2.common.entity.compound;

import com.google.common.base.Preconditions;
import com.google.common.collect.Collections2;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSortedSet;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.NavigableSet;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;

import nl.raldarel.bics2.common.convoy.ConvoyDimensionsCalculator;
import nl.raldarel.bics2.common.entity.file.BicsFile;
import nl.raldarel.bics2.common.entity.file.CargoVoyage;
import nl.raldarel.bics2.common.entity.file.Consignment;
import nl.raldarel.bics2.common.entity.file.ReportingUnitEntity;
import nl.raldarel.bics2.common.entity.file.Waypoint;
import nl.raldarel.bics2.common.entity.refdata.Location;
import nl.raldarel.bics2.common.entity.voyage.EOperationalStatus;
import nl.technolution.core.Log;

import org.joda.time.DateTime;
import org.slf4j.Logger;

/**
 * Aggregation of {@link BicsFile}.
 */
public final class CPBicsFile implements IReportingUnitContainer {

    private static final Logger LOG = Log.getLogger();

    /**
     * Not used here directly; each CPCargoVoyage built with this file reads it through
     * getDimensionCalculator and hands it to its convoy for dimension calculations.
     */
    private final ConvoyDimensionsCalculator convoyDimensionCalculator;

    private final BicsFile file;

    /**
     * @param file for the voyage
     */
    public CPBicsFile(BicsFile file, ConvoyDimensionsCalculator cdc, List<Waypoint> waypoints) {
        this.file = file;
        this.convoyDimensionCalculator = cdc;
        // Field initialisers run before the constructor body, so the waypoint set already exists
        // here although it is declared below; the cargo voyage is still null, so setWaypoints
        // skips its origin check.
        setWaypoints(waypoints);
    }

    /**
     * Kept in Waypoint.COMPARATOR order; the first and last elements serve as origin and
     * destination.
     */
    private final NavigableSet<Waypoint> waypoints = new TreeSet<>(Waypoint.COMPARATOR);

    /** The cargo voyage for this file. */
    private CPCargoVoyage cpCargoVoyage;

    /**
     * Mutable backing list; callers only get copies from getConsignments, while createConsignment
     * and setConsignments change it.
     */
    private final Collection<CPConsignment> consignments = new ArrayList<>();

    public BicsFile entity() {
        return this.file;
    }

    public int getDossierId() {
        return this.file.getDossierId();
    }

    public CPCargoVoyage getReportingCargoVoyage(ReportingUnitEntity reportingUnit) {
        // ERINOT units are matched against the cargo voyage and PAXLST units against its person
        // extensions, both by primary key; an unmatched ERINOT key yields null, while an unmatched
        // PAXLST key throws NullPointerException from requireNonNull.
        switch (reportingUnit.getMessageType()) {
        case ERINOT:
            return getCargoVoyage(reportingUnit.getPrimaryKey());
        case PAXLST:
            return Objects.requireNonNull(getPersonExtension(reportingUnit.getPrimaryKey())).getCpCargoVoyage();
        default:
            throw new IllegalArgumentException("Unhandled message type: " + reportingUnit.getMessageType());
        }
    }

    public EFileStatus getFileStatus() {
        // Needs an attached cargo voyage; without one this throws NullPointerException.
        return EFileStatus.getFileStatus(this.cpCargoVoyage.getOperationalStatus());
    }

    public int getVersion() {
        return entity().getEntityVersion();
    }

    public DateTime getLastModification() {
        return file.getLastModification();
    }

    public void setWaypoints(Collection<Waypoint> waypoints) {
        // Every waypoint is validated before anything changes, so a rejected list leaves the
        // current waypoints as they were; the file is compared by identity.
        for (Waypoint wp : waypoints) {
            Preconditions.checkArgument(wp.getFile() == file, "Waypoint assigned to different voyage.");
            Preconditions.checkArgument(wp.getLocation() != null, "Waypoint not assigned to a location");
        }
        boolean originWaypointFound = false;
        // Once a cargo voyage exists, the new list must still hold a location waypoint at its
        // origin; without a voyage any list passes.
        if (this.cpCargoVoyage != null) {
            Location origin = this.cpCargoVoyage.entity().getOrigin();
            for (Waypoint wp : Collections2.filter(waypoints, Waypoint.LOCATION_ONLY_PREDICATE)) {
                if (wp.getLocation().equals(origin)) {
                    originWaypointFound = true;
                    break;
                }
            }
        } else {
            originWaypointFound = true;
        }
        Preconditions.checkState(originWaypointFound, "No origin waypoint for cargovoyage in new waypoint list.");

        this.waypoints.clear();
        // Positions are renumbered from 0 in the iteration order of the given collection, each set
        // before the waypoint enters the sorted set; a list [A, B, C] gives A=0, B=1, C=2.
        int i = 0;
        for (Waypoint wp : waypoints) {
            wp.setPosition(i++);
            this.waypoints.add(wp);
        }
    }

    public Set<Waypoint> getWaypoints() {
        // Returns a snapshot, so callers cannot change the contents or order of the internal set.
        return ImmutableSortedSet.copyOf(Waypoint.COMPARATOR, this.waypoints);
    }

    public EOperationalStatus getOperationalStatus() {
        return this.cpCargoVoyage.entity().getOperationalStatus().getValue();
    }

    public void setConsignments(Collection<CPConsignment> consignments) {
        // All consignments are checked before the old ones are cleared, so one from another file
        // leaves the list unchanged.
        for (CPConsignment consignment : consignments) {
            Preconditions.checkArgument(consignment.entity().getFile() == file,
                "Consignment assigned to different voyage.");
        }

        this.consignments.clear();
        this.consignments.addAll(consignments);
    }

    public CPConsignment createConsignment() {
        // The new consignment is bound to this file and added to the list, so it appears in later
        // getConsignments calls and in the cargo voyage's view of them.
        CPConsignment consignment = new CPConsignment(new Consignment(file));
        consignments.add(consignment);
        return consignment;
    }

    public Collection<CPConsignment> getConsignments() {
        return ImmutableList.copyOf(consignments);
    }

    public CPCargoVoyage getCPCargoVoyage() {
        return cpCargoVoyage;
    }

    Collection<Waypoint> getPassagePoints() {
        // Passage points are the location waypoints strictly between the first and last one.
        return omitFirstAndLast(getLocationWaypoints());
    }

    private static Collection<Waypoint> omitFirstAndLast(Collection<Waypoint> collection) {
        // With two or fewer elements nothing lies in between; for [A, B, C, D] the copy's
        // subList(1, 3) gives [B, C].
        if (collection.size() <= 2) {
            return Collections.emptyList();
        }

        return Lists.newArrayList(collection).subList(1, collection.size() - 1);
    }

    public Waypoint getWaypointForLocation(Location location) {
        if (location == null) {
            LOG.debug("Cannot find waypoint for 'null' location.");
            return null;
        }

        // Returns the first location waypoint in set order whose location equals the argument, or
        // null when none does.
        for (Waypoint wp : getLocationWaypoints()) {
            if (wp.getLocation().equals(location)) {
                return wp;
            }
        }

        LOG.debug("Could not find waypoint for location '{}'.", location.getNameLocal());
        return null;
    }

    private Collection<Waypoint> getLocationWaypoints() {
        // A live filtered view of the sorted set, so it keeps the set's order and reflects later
        // changes.
        return Collections2.filter(waypoints, Waypoint.LOCATION_ONLY_PREDICATE);
    }

    public CPCargoVoyage setCargoVoyage(CargoVoyage cargoVoyage) {
        // Checks run in this order: origin present, a location waypoint at that origin, no cargo
        // voyage yet; only then is the wrapper created with a back reference to this file.
        Location voyageOrigin = cargoVoyage.getOrigin();
        if (voyageOrigin == null) {
            throw new IllegalStateException("Cannot add cargo to voyage without origin.");
        }

        if (getWaypointForLocation(voyageOrigin) == null) {
            throw new IllegalStateException("No waypoint found matching origin: " + voyageOrigin.getNameLocal());
        }

        if (this.cpCargoVoyage != null) {
            throw new IllegalStateException("Two cargo voyages.");
        }
        this.cpCargoVoyage = new CPCargoVoyage(cargoVoyage, this);
        return this.cpCargoVoyage;
    }

    public void setCargoVoyage(CPCargoVoyage cpCargoVoyage) {
        // Replaces the voyage directly, without the origin and single-voyage checks of the other
        // overload.
        this.cpCargoVoyage = cpCargoVoyage;
    }

    public CPCargoVoyage createCargoVoyage() {
        // Needs at least one waypoint; the origin becomes the location of the first waypoint in
        // set order, which setWaypoints guarantees is non-null.
        Preconditions.checkState(!this.waypoints.isEmpty());

        CargoVoyage cargoVoyage = new CargoVoyage(this.file);
        cargoVoyage.setOrigin(this.waypoints.first().getLocation());
        return setCargoVoyage(cargoVoyage);
    }

    public CPCargoVoyage createCargoVoyage(Location origin) {
        // The destination is the last location waypoint, and Iterables.getLast throws
        // NoSuchElementException when there is none; a null origin passes this check and is then
        // rejected by setCargoVoyage.
        Location destination = Iterables.getLast(getLocationWaypoints()).getLocation();
        Preconditions.checkArgument(!Objects.equals(destination, origin),
            "Cannot create cargo voyage with an origin equal to its destination.");

        CargoVoyage cargoVoyage = new CargoVoyage(this.file);
        cargoVoyage.setOrigin(origin);
        return setCargoVoyage(cargoVoyage);
    }

    public Waypoint getOrigin() {
        // Origin and destination here are the first and last waypoints of any kind, while passage
        // points use location waypoints only.
        return this.waypoints.isEmpty() ? null : this.waypoints.first();
    }

    public Waypoint getDestination() {
        return this.waypoints.isEmpty() ? null : this.waypoints.last();
    }

    public boolean isModifiable() {
        // The file is locked when its cargo voyage status forbids editing or when any reporting
        // unit, the voyage or one of its person extensions, is currently reporting.
        if (!getOperationalStatus().canEdit()) {
            return false;
        }
        for (ReportingUnitEntity unit : getReportingUnits()) {
            if (unit.getOperationalStatus()
                    .getValue()
                    .isReporting()) {
                return false;
            }
        }

        return true;
    }

    public String getCommonAccessReference() {
        return file.getCommonAccessReference();
    }

    public CPCargoVoyage getCargoVoyage(int primaryKey) {
        // Needs an attached cargo voyage; returns it only when the key matches, otherwise null.
        if (this.cpCargoVoyage.entity()
                .getPrimaryKey() == primaryKey) {
            return this.cpCargoVoyage;
        }
        return null;
    }

    public CPPersonExtension getPersonExtension(int primaryKey) {
        // Linear search over the voyage's person extensions; null when no key matches.
        for (CPPersonExtension extension : this.cpCargoVoyage.getCPPersonExtensions()) {
            if (extension.entity()
                    .getPrimaryKey() == primaryKey) {
                return extension;
            }
        }
        return null;
    }

    @Override
    public Collection<ReportingUnitEntity> getReportingUnits() {
        // Delegates to the cargo voyage, which lists itself first, then its person extensions.
        return this.cpCargoVoyage.getReportingUnits();
    }

    ConvoyDimensionsCalculator getDimensionCalculator() {
        return convoyDimensionCalculator;
    }
}
