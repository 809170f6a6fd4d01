/*
 * Validates a cargo voyage compound for consistency and business rules, and can also remove a
 * file's passage points. The factory method returns a validator that, when it is created, reads
 * the waypoints and first reporting point, maps each location key to its waypoint position, and
 * collects the hull of every vessel. Each check either throws a ValidationException carrying an
 * EAMError code or, for the time checks, returns false. Because the position map and hull list are
 * built once, changes made to the compound after the validator is created are not reflected in
 * them.
 */
package nl.raldarel.bics2.common.entity.compound;

import com.google.common.base.MoreObjects;
import com.google.common.collect.Ordering;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nl.raldarel.bics2.common.EAMError;
import nl.raldarel.bics2.common.ValidationException;
import nl.raldarel.bics2.common.convoy.ConvoyDimensions;
import nl.raldarel.bics2.common.entity.DomainEntity;
import nl.raldarel.bics2.common.entity.compound.validator.ICargoVoyageValidator;
import nl.raldarel.bics2.common.entity.file.CargoVoyage;
import nl.raldarel.bics2.common.entity.file.Consignment;
import nl.raldarel.bics2.common.entity.file.Vessel;
import nl.raldarel.bics2.common.entity.file.Waypoint;
import nl.raldarel.bics2.common.entity.personal.ETransportMode;
import nl.raldarel.bics2.common.entity.personal.Hull;
import nl.raldarel.bics2.common.entity.refdata.Location;
import nl.raldarel.bics2.common.entity.refdata.ReportingPoint;
import nl.raldarel.bics2.common.entity.voyage.ESignalling;

import org.joda.time.DateTime;

/**
 * Helpers for {@link CPBicsFile} entity.
 */
public final class CompoundHelper {

    private CompoundHelper() {
        // util
    }

    public static ICargoVoyageValidator createCargoVoyageValidator(CPCargoVoyage cargoVoyage) {
        return new CargoVoyageValidator(cargoVoyage);
    }

    /**
     * Remove all passage points from the compound. The destination itself will not be removed.
     *
     * @param cpCargoVoyage
     *            from where to remove passage points.
     */
    public static void removeAllPassagePoints(CPCargoVoyage cpCargoVoyage) {
        // Passage points are removed by replacing the whole waypoint list. For example, A, P1, P2,
        // B becomes A, B, or just B when there is no origin.
        CPBicsFile file = cpCargoVoyage.getFile();
        List<Waypoint> result = new ArrayList<>();
        Waypoint origin = file.getCPCargoVoyage().getOrigin();
        if (origin != null) {
            result.add(origin);
        }
        result.add(file.getDestination());
        file.setWaypoints(result);
    }

    /**
     * Holds values captured at construction, so create a new validator after the compound changes.
     */
    private static final class CargoVoyageValidator implements ICargoVoyageValidator {

        private static final int MAX_NUM_PASSAGE_POINTS = 5;

        private static final int MAX_DRAUGHT_CM = 9999;

        private final Collection<Waypoint> waypoints;

        private final Collection<Hull> hulls;

        private final Map<String, Integer> locationPositions = new HashMap<>();

        private final ReportingPoint frp;

        private final CPCargoVoyage cpCargoVoyage;

        private CargoVoyageValidator(CPCargoVoyage cargoVoyage) {
            cpCargoVoyage = cargoVoyage;
            this.waypoints = cargoVoyage.getFile().getWaypoints();
            this.frp = cargoVoyage.getFirstCargoReportingPoint();
            for (Waypoint waypoint : waypoints) {
                Location location = waypoint.getLocation();
                if (location == null) {
                    continue;
                }
                // If two waypoints share a location key, the later waypoint's position overwrites
                // the earlier one.
                locationPositions.put(location.getDomainKey(), waypoint.getPosition());
            }
            this.hulls = new ArrayList<>();
            for (Vessel vessel : cargoVoyage.getCPConvoy().getVessels()) {
                hulls.add(vessel.getHull());
            }
        }

        @Override
        public void validateMinimalDataPresent() throws ValidationException {
            // The checks run in a fixed order (origin, first reporting point, hull), and the first
            // one that fails decides which error is reported.
            if (waypoints.isEmpty()) {
                throw new ValidationException(EAMError.NO_ORIGIN_SELECTED);
            }
            if (frp == null) {
                throw new ValidationException(EAMError.NO_FIRST_REPORTING_POINT_SELECTED);
            }
            if (hulls.isEmpty()) {
                throw new ValidationException(EAMError.NO_HULL_SELECTED);
            }
        }

        @Override
        public void validate(CPConsignment cpConsignment) throws ValidationException {
            Consignment consignment = cpConsignment.entity();
            validateLocations(consignment.getLoadingLocation(), consignment.getDischargeLocation());
            if (cpConsignment.getGoodItems().isEmpty()) {
                throw new ValidationException(EAMError.CONSIGNMENT_EMPTY);
            }
        }

        private void validateLocations(Location loadingLoc, Location dischargeLoc) throws ValidationException {
            Integer loadingPos = locationPositions.get(loadingLoc.getDomainKey());
            Integer dischargePos = locationPositions.get(dischargeLoc.getDomainKey());
            // Order is only checked when both locations are waypoints of this voyage, and equal
            // positions pass. For example, loading at position 3 and discharge at position 1
            // throws.
            if (loadingPos != null && dischargePos != null && loadingPos > dischargePos) {
                throw new ValidationException(EAMError.CONSIGNMENT_LOCATION_ORDER_INCORRECT);
            }
        }

        /**
         * Verifies that the consignment contains valid date and times. Returns false if times are invalid in any way.
         *
         */
        @Override
        public boolean validateTimes(CPConsignment consignment) {
            // verify loading date times
            DateTime loadingDateTime = consignment.entity().getLoadingDateTime();
            DateTime dischargeDateTime = consignment.entity().getDischargeDateTime();
            // If either time is missing, the check passes; equal times are also accepted.
            if (loadingDateTime != null && dischargeDateTime != null) {
                // loading must not be after discharge
                if (loadingDateTime.isAfter(dischargeDateTime)) {
                    return false;
                }
            }
            return true;
        }

        /**
         * Verifies that the waypoints contain valid date and times for ETA and ETD, returns false if times are invalid
         * in any way.
         *
         */
        @Override
        public boolean validateWaypointTimes() throws ValidationException {
            // With no waypoints there is nothing to order, so the result is true.
            if (waypoints.isEmpty()) {
                return true;
            }
            List<DateTime> times = new ArrayList<>();
            for (Waypoint wp : waypoints) {
                // An inverted activity period throws instead of making the method return false.
                validateActivityPeriod(wp);
                if (wp.getEta() != null) {
                    times.add(wp.getEta());
                }
                if (wp.getEtd() != null) {
                    times.add(wp.getEtd());
                }
            }
            // ETA and then ETD of each waypoint are flattened in iteration order, skipping nulls,
            // and must be non-decreasing. For example, ETA 10:00, ETD 11:00, then next ETA 10:30
            // gives false.
            return Ordering.natural().isOrdered(times);
        }

        private static void validateActivityPeriod(Waypoint wp) throws ValidationException {
            DateTime activityPeriodStart = wp.getActivityPeriodStart();
            DateTime activityPeriodEnd = wp.getActivityPeriodEnd();
            if (activityPeriodStart != null && activityPeriodEnd != null
                    && activityPeriodEnd.isBefore(activityPeriodStart)) {
                throw new ValidationException(EAMError.WAYPOINT_ACTIVITY_TIME_MISMATCH);
            }
        }

        /**
         * Validates the fields which may be locked for the cargo voyage.
         *
         */
        @Override
        public void validateLockedFields(CPCargoVoyage existingVoyage) throws ValidationException {

            if (existingVoyage == null) {
                return;
            }

            // The naming hull becomes locked once the stored file is no longer PLANNED. Origin and
            // first reporting point become locked only once the stored voyage has been reported.
            if (existingVoyage.getFile().getFileStatus() != EFileStatus.PLANNED
                    && !domainKeyEquals(getNamingHull(cpCargoVoyage), getNamingHull(existingVoyage))) {
                throw new ValidationException(EAMError.CARGO_VOYAGE_LOCKED_NAMING_VESSEL_WHILE_REPORTED);
            }
            if (existingVoyage.getOperationalStatus().isReported()) {
                if (!domainKeyEquals(getOrigin(cpCargoVoyage), getOrigin(existingVoyage))) {
                    throw new ValidationException(EAMError.CARGO_VOYAGE_LOCKED_ORIGIN_WHILE_REPORTED);
                }
                if (!domainKeyEquals(getFirstReportingPoint(cpCargoVoyage), getFirstReportingPoint(existingVoyage))) {
                    throw new ValidationException(EAMError.CARGO_VOYAGE_LOCKED_FRP_WHILE_REPORTED);
                }
            }
        }

        private static Location getOrigin(CPCargoVoyage cpCargoVoyage) {
            return cpCargoVoyage.getOrigin().getLocation();
        }

        private static boolean domainKeyEquals(DomainEntity first, DomainEntity second) {
            // Both arguments and their domain keys must be non-null; equality is taken from
            // compareTo returning zero.
            return first.getDomainKey().compareTo(second.getDomainKey()) == 0;
        }

        private static Hull getNamingHull(CPCargoVoyage cpCargoVoyage) {
            return cpCargoVoyage.namingVessel().getHull();
        }

        private static ReportingPoint getFirstReportingPoint(CPCargoVoyage cpCargoVoyage) {
            return cpCargoVoyage.getFirstCargoReportingPoint();
        }

        /**
         * Validates the whole of cargo is being carried on vessels.
         *
         */
        @Override
        public void validateVesselCargo() throws ValidationException {
            for (CPConsignment consignment : cpCargoVoyage.getConsignments()) {
                for (Hull hull : CPConsignment.getHulls(consignment)) {
                    if (cpCargoVoyage.getVesselForHull(hull) == null) {
                        // The hull name is passed as extra error information so the message can
                        // say which hull carries cargo but has no vessel.
                        throw new ValidationException(EAMError.CARGO_WITHOUT_VESSEL, hull.getName());
                    }
                }
            }

        }

        /**
         * Validate the number of passengers does not exceed the number of persons.
         *
         */
        @Override
        public void validateVoyageDetails() throws ValidationException {
            CargoVoyage cv = cpCargoVoyage.entity();
            int nbPassengers = MoreObjects.firstNonNull(cv.getNbPassengers(), 0);
            // A missing person count defaults to the passenger count, so it alone never fails the
            // check. For example, 5 passengers with 3 persons throws, while 5 passengers with no
            // person count passes.
            int nbPersons = MoreObjects.firstNonNull(cv.getNbPersons(), nbPassengers);
            if (nbPassengers > nbPersons) {
                throw new ValidationException(EAMError.NB_PASSENGERS_INVALID);
            }
        }

        /**
         * Validate the passage points, verifying there are at most {@link #MAX_NUM_PASSAGE_POINTS}.
         *
         */
        @Override
        public void validatePassagePoints() throws ValidationException {
            // Exactly five passage points is still allowed; six throws.
            if (cpCargoVoyage.getPassagePoints().size() > MAX_NUM_PASSAGE_POINTS) {
                throw new ValidationException(EAMError.TOO_MANY_PASSAGEPOINTS);
            }
        }

        /**
         * Validate the convoy dimensions.
         *
         */
        @Override
        public void validateConvoyDimensions() throws ValidationException {
            String voyageId = cpCargoVoyage.entity().getNumber();
            CPConvoy cpConvoy = cpCargoVoyage.getCPConvoy();
            ConvoyDimensions dimensions = cpConvoy.getDimensions();
            // A zero dimension counts as not set, and the checks run in the order width, length,
            // draught. The voyage number is attached as extra error information and may be null.
            int convoyWidth =
                    checkPresent(zeroToNull(dimensions.getWidthCm()), EAMError.CONVOY_NO_WIDTH_SET, voyageId);
            int convoyLength =
                    checkPresent(zeroToNull(dimensions.getLengthCm()), EAMError.CONVOY_NO_LENGTH_SET, voyageId);
            checkPresent(zeroToNull(dimensions.getDraughtCm()), EAMError.CARGO_VOYAGE_DRAUGHT_NOT_SET, voyageId);
            // The limit is inclusive: 9999 cm passes and 10000 cm throws.
            if (dimensions.getDraughtCm() > MAX_DRAUGHT_CM) {
                throw new ValidationException(EAMError.CARGO_VOYAGE_INVALID_DRAUGHT);
            }
            for (Vessel vessel : cpConvoy.getVessels()) {
                Integer vesselLengthCm = vessel.getLengthCm();
                // Each vessel must fit within the convoy's width and length. Vessel draught is
                // only checked against the fixed maximum, not against the convoy draught.
                if (vesselLengthCm != null && vesselLengthCm > convoyLength) {
                    throw new ValidationException(EAMError.CONVOY_INVALID_LENGTH);
                }
                Integer vesselWidthCm = vessel.getWidthCm();
                if (vesselWidthCm != null && vesselWidthCm > convoyWidth) {
                    throw new ValidationException(EAMError.CONVOY_INVALID_WIDTH);
                }
                Integer vesselDraughtCm = vessel.getActualDraughtCm();
                if (vesselDraughtCm != null && vesselDraughtCm > MAX_DRAUGHT_CM) {
                    throw new ValidationException(EAMError.VESSEL_INVALID_DRAUGHT);
                }
            }
        }

        /**
         * Validate the signalling matches the transport mode of the cargo voyage.
         *
         */
        @Override
        public void validateSignalling() throws ValidationException {
            CargoVoyage cargoVoyage = cpCargoVoyage.entity();
            ETransportMode allowedTransportMode =
                    cargoVoyage.getSignalling() == null ? null : getAllowedTransportModeForSignalling(cargoVoyage
                            .getSignalling());
            // A null signalling, or one with no mapped mode, places no constraint on the transport
            // mode.
            if (allowedTransportMode != null && allowedTransportMode != cargoVoyage.getTransportMode()) {
                throw new ValidationException(EAMError.CARGO_VOYAGE_INVALID_SIGNALLING);
            }
        }

        private static ETransportMode getAllowedTransportModeForSignalling(ESignalling s) {
            switch (s) {
            case CONES_1:
            case CONES_2:
            case CONES_3:
                return ETransportMode.INLAND;
            case B_FLAG:
                return ETransportMode.MARINE;
            default:
                return null;
            }
        }

        private static <T> T checkPresent(T value, EAMError amError, Serializable... additionalInfo)
                throws ValidationException {
            if (value == null) {
                throw new ValidationException(amError, additionalInfo);
            }
            return value;
        }

        private static Integer zeroToNull(int value) {
            // Boxes non-zero values, so that checkPresent treats zero the same as a missing value.
            return value == 0 ? null : value;
        }

    }

}
