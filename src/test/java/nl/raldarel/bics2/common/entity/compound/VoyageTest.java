/*
 * Builds one planned file in memory and checks the compound wrappers around it. The areas covered
 * are route queries on the file, vessel and cargo totals of the cargo voyage, the status rules
 * that decide what may still be edited, the cargo voyage validator, the locked fields of a
 * reported voyage, and copying a file plainly, reversed or without cargo. JUnit creates a new
 * instance for every test, so the fields and constructor rebuild the same fixture each time and a
 * test may change it freely. Hulls and locations are shared objects, so changing one after setup
 * is seen through every voyage, consignment and copy that refers to it.
 */
package nl.raldarel.bics2.common.entity.compound;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import nl.raldarel.bics2.common.EAMError;
import nl.raldarel.bics2.common.ValidationException;
import nl.raldarel.bics2.common.access.config.IConfigQueryService;
import nl.raldarel.bics2.common.access.config.type.IGlobalConfig;
import nl.raldarel.bics2.common.access.config.type.ILocalConfig;
import nl.raldarel.bics2.common.config.VesselTypeConfig;
import nl.raldarel.bics2.common.convoy.ConvoyDimensionsCalculator;
import nl.raldarel.bics2.common.entity.compound.validator.ICargoVoyageValidator;
import nl.raldarel.bics2.common.entity.file.BicsFile;
import nl.raldarel.bics2.common.entity.file.ContainerNumbers;
import nl.raldarel.bics2.common.entity.file.EPersonType;
import nl.raldarel.bics2.common.entity.file.GoodItem;
import nl.raldarel.bics2.common.entity.file.PersonExtension;
import nl.raldarel.bics2.common.entity.file.Vessel;
import nl.raldarel.bics2.common.entity.file.Waypoint;
import nl.raldarel.bics2.common.entity.personal.EHullCode;
import nl.raldarel.bics2.common.entity.personal.Hull;
import nl.raldarel.bics2.common.entity.personal.HullUid;
import nl.raldarel.bics2.common.entity.refdata.DangerousGood;
import nl.raldarel.bics2.common.entity.refdata.Location;
import nl.raldarel.bics2.common.entity.refdata.ReportingPoint;
import nl.raldarel.bics2.common.entity.voyage.EOperationalStatus;
import nl.raldarel.bics2.common.entity.voyage.ESignalling;

import org.joda.time.DateTime;
import org.junit.jupiter.api.Test;

/** A file of four waypoints, a cargo voyage with two vessels, a consignment and a passenger list. */
class VoyageTest {

    /**
     * The dimensions calculator gets a config service that answers every global config request
     * with a new VesselTypeConfig. The cast throws ClassCastException for any other requested
     * type, and a local config request throws, so a test that reaches either path fails at once.
     */
    static final ConvoyDimensionsCalculator CALCULATOR = new ConvoyDimensionsCalculator(new IConfigQueryService() {
        @Override
        public <T extends IGlobalConfig> T getGlobalConfig(Class<T> configRequestClass) {
            return configRequestClass.cast(new VesselTypeConfig());
        }

        @Override
        public <T extends ILocalConfig> T getLocalConfig(Class<T> configRequestClass) {
            throw new UnsupportedOperationException();
        }
    });

    /**
     * Fixed start time for the route: origin A at T0, passages B and C at hours 1 to 2 and 3 to 4,
     * and destination D at hour 5, so waypoint times rise along the route.
     */
    private static final DateTime T0 = new DateTime(2026, 6, 1, 8, 0);

    private final Location a = location("A");
    private final Location b = location("B");
    private final Location c = location("C");
    private final Location d = location("D");
    /**
     * Both hulls are 8000 cm long and 1140 cm wide. Their dead weights add up to 5500 kg and their
     * cargo capacities to 4,000,000 kg.
     */
    private final Hull pusher = hull("H1", "Pusher", 3000L, 1500_000L);
    private final Hull barge = hull("H2", "Barge", 2500L, 2500_000L);
    private final BicsFile file = new BicsFile();
    /**
     * The waypoints are created by the same BicsFile that the compound wraps; the first test shows
     * that a waypoint from another file is rejected.
     */
    private final CPBicsFile cpFile = new CPBicsFile(file, CALCULATOR, List.of(file.createOriginWaypoint(a, T0),
            file.createPassageWaypoint(b, T0.plusHours(1), T0.plusHours(2)), file.createPassageWaypoint(c, T0.plusHours(3), T0.plusHours(4)),
            file.createDestinationWaypoint(d, T0.plusHours(5))));
    /**
     * A file takes only one cargo voyage; a second createCargoVoyage call throws
     * IllegalStateException.
     */
    private final CPCargoVoyage voyage = cpFile.createCargoVoyage();
    /**
     * The true flag makes the pusher the naming vessel: it is listed second, yet namingVessel
     * returns it.
     */
    private final Vessel namingVessel = new Vessel(pusher, true);
    private final CPConsignment consignment = cpFile.createConsignment();
    private final CPPersonExtension passengers;

    /**
     * Fills the voyage so that every validator check passes at first: number, first reporting
     * point, signalling, two vessels, a consignment from origin to destination with one good on
     * the barge, and one passenger.
     */
    VoyageTest() {
        voyage.entity().setNumber("V1");
        voyage.entity().setFirstReportingPoint(new ReportingPoint(false, null));
        voyage.entity().setSignalling(ESignalling.CONES_1);
        voyage.setVessels(List.of(new Vessel(barge), namingVessel));
        // Set after setVessels; this still reaches the voyage because the voyage holds this same
        // Vessel instance, as the assertSame on namingVessel shows.
        namingVessel.setActualDraughtCm(250);
        consignment.entity().setLoadingLocation(a);
        consignment.entity().setDischargeLocation(d);
        // The good sits on a hull that belongs to the voyage; validateVesselCargo fails later once
        // it is moved to a hull outside it.
        GoodItem good = consignment.createGoodItem(new DangerousGood(false, null));
        good.setHull(barge);
        // The person extension is registered through the voyage, and its last port of call is the
        // file's origin, A.
        passengers = voyage.addPersonExtension(new PersonExtension(voyage.entity(), EPersonType.PASSENGER));
        passengers.addPerson().setSurname("Jansen");
    }

    /**
     * Makes a location whose SRS code and local name are both the given code.
     */
    static Location location(String code) {
        Location location = new Location(false, null);
        location.setSrsCode(code);
        location.setNameLocal(code);
        return location;
    }

    /**
     * Builds a hull with the given domain key and name and a fixed 8000 by 1140 cm size. The
     * HullUid takes the key without its first character, so "H2" gives ENI number "2".
     */
    static Hull hull(String key, String name, Long deadWeightKg, Long capacityKg) {
        Hull hull = new Hull(false, null);
        hull.setHullUid(HullUid.newKnown(EHullCode.ENI, key.substring(1)));
        hull.setDomainKey(key);
        hull.setName(name);
        hull.setLengthCm(8000);
        hull.setWidthCm(1140);
        hull.setDeadWeightKg(deadWeightKg);
        hull.setCargoCapacityKg(capacityKg);
        return hull;
    }

    /**
     * Lists the file's waypoint locations in route order, used to compare copied and reversed
     * routes.
     */
    private static List<Location> locations(CPBicsFile file) {
        return file.getWaypoints().stream().map(Waypoint::getLocation).collect(Collectors.toList());
    }

    @Test
    void fileCompoundAnswersForRouteVesselsGoodsAndStatus() {
        assertSame(a, cpFile.getOrigin().getLocation());
        assertSame(d, voyage.getDestination().getLocation());
        assertEquals(List.of(b, c), voyage.getPassagePoints().stream().map(Waypoint::getLocation).collect(Collectors.toList()));
        assertSame(c, cpFile.getWaypointForLocation(c).getLocation());
        // A route made of only an origin is rejected with IllegalStateException, and a waypoint
        // made by another BicsFile with IllegalArgumentException.
        assertThrows(IllegalStateException.class, () -> cpFile.setWaypoints(List.of(file.createOriginWaypoint(b, T0))));
        assertThrows(IllegalArgumentException.class, () -> cpFile.setWaypoints(List.of(new BicsFile().createOriginWaypoint(a, T0))));
        assertThrows(IllegalStateException.class, cpFile::createCargoVoyage);

        assertSame(namingVessel, voyage.namingVessel());
        assertEquals(2, voyage.getVesselCount());
        // 5500 is 3000 plus 2500 kg of dead weight. The expected tonnage of 4000 equals the two
        // cargo capacities, 1,500,000 and 2,500,000 kg, counted in tonnes.
        assertEquals(5500L, voyage.getTotalDeadWeightKg());
        assertEquals(4000, voyage.getTonnage());
        // With one hull's dead weight unknown the total becomes null, not the 3000 kg of the other
        // hull. The barge changed here is the same object the voyage holds.
        barge.setDeadWeightKg(null);
        assertNull(voyage.getTotalDeadWeightKg());
        assertEquals(1, voyage.getConsignments().iterator().next().getGoodItems().size());
        assertEquals("Jansen", passengers.allPersons().iterator().next().getSurname());
        assertSame(a, passengers.getLastPortOfCall());

        // Reporting units come in order, the cargo voyage first and then the person extension, and
        // the extension reports through that voyage.
        assertEquals(List.of(voyage.entity(), passengers.entity()), List.copyOf(cpFile.getReportingUnits()));
        assertSame(voyage, cpFile.getReportingCargoVoyage(passengers.entity()));
        assertEquals(EFileStatus.PLANNED, cpFile.getFileStatus());
        assertTrue(cpFile.isModifiable() && voyage.isModifiable() && passengers.isModifiable());

        // One unit in ACTIVE_REPORTING_NEW is enough to make both the file and the voyage
        // unmodifiable, while the file's operational status still allows editing.
        passengers.entity().setOperationalStatus(EOperationalStatus.ACTIVE_REPORTING_NEW);
        assertFalse(cpFile.isModifiable());
        assertFalse(voyage.isModifiable());
        assertTrue(cpFile.getOperationalStatus().canEdit());
        // The file status follows the voyage: ACTIVE_REPORTED gives ACTIVE and ARCHIVED gives
        // ARCHIVED. In between, ACTIVE_REPORTED_END also locks the passenger list.
        voyage.entity().setOperationalStatus(EOperationalStatus.ACTIVE_REPORTED);
        assertEquals(EFileStatus.ACTIVE, cpFile.getFileStatus());
        voyage.entity().setOperationalStatus(EOperationalStatus.ACTIVE_REPORTED_END);
        assertFalse(passengers.isModifiable());
        voyage.entity().setOperationalStatus(EOperationalStatus.ARCHIVED);
        assertEquals(EFileStatus.ARCHIVED, cpFile.getFileStatus());
    }

    /**
     * Like a Runnable but allowed to throw the checked ValidationException, so validator methods
     * fit as method references.
     */
    private interface ICheck {
        void run() throws ValidationException;
    }

    /**
     * Runs the check, fails the test unless it throws ValidationException, and returns the message
     * for comparison with an EAMError message.
     */
    private static String failure(ICheck check) {
        return assertThrows(ValidationException.class, check::run).getMessage();
    }

    /**
     * All checks first pass on the constructor's data, with convoy length 16000 cm (two 8000 cm
     * hulls in line) and width 2280 cm (two 1140 cm hulls side by side). The data is then broken
     * one field at a time. Each break stays in place, so every later check is one that the earlier
     * breaks do not trip.
     */
    @Test
    void cargoVoyageValidatorChecks() throws Exception {
        voyage.entity().getConvoy().setOverrideLengthCm(16000);
        voyage.entity().getConvoy().setOverrideWidthCm(2280);
        voyage.entity().getConvoy().setActualDraughtCm(250);
        ICargoVoyageValidator validator = CompoundHelper.createCargoVoyageValidator(voyage);
        validator.validateMinimalDataPresent();
        validator.validate(consignment);
        assertTrue(validator.validateTimes(consignment));
        assertTrue(validator.validateWaypointTimes());
        // A null previous voyage passes the locked field check.
        validator.validateLockedFields(null);
        validator.validateVesselCargo();
        validator.validateConvoyDimensions();
        validator.validateSignalling();
        validator.validateVoyageDetails();
        validator.validatePassagePoints();

        // Loading at hour two and discharge at hour one: validateTimes reports the wrong order as
        // false rather than throwing.
        consignment.entity().setLoadingDateTime(T0.plusHours(2));
        consignment.entity().setDischargeDateTime(T0.plusHours(1));
        assertFalse(validator.validateTimes(consignment));
        // Loading at destination D and discharge at origin A runs against the route order.
        consignment.entity().setLoadingLocation(d);
        consignment.entity().setDischargeLocation(a);
        assertEquals(EAMError.CONSIGNMENT_LOCATION_ORDER_INCORRECT.getMessage(), failure(() -> validator.validate(consignment)));
        consignment.getGoodItems().iterator().next().setHull(hull("H3", "Stranger", 1L, 1L));
        // The message names the hull that is not in the voyage, "Stranger".
        assertEquals("Cargo detected without a reference to vessels in the voyage: Stranger", failure(validator::validateVesselCargo));
        voyage.entity().setSignalling(ESignalling.B_FLAG);
        assertEquals(EAMError.CARGO_VOYAGE_INVALID_SIGNALLING.getMessage(), failure(validator::validateSignalling));
        // Five passengers out of four persons on board fails the voyage details check.
        voyage.entity().setNbPassengers(5);
        voyage.entity().setNbPersons(4);
        assertEquals(EAMError.NB_PASSENGERS_INVALID.getMessage(), failure(validator::validateVoyageDetails));
        // Each convoy change is followed by setting the voyage's own vessels again before the
        // dimensions are validated. A draught of 10000 cm is expected to fail, and so is a length
        // override of 7000 cm, shorter than one 8000 cm hull.
        voyage.entity().getConvoy().setActualDraughtCm(10000);
        voyage.setVessels(voyage.getCPConvoy().getVessels());
        assertEquals(EAMError.CARGO_VOYAGE_INVALID_DRAUGHT.getMessage(), failure(validator::validateConvoyDimensions));
        voyage.entity().getConvoy().setActualDraughtCm(250);
        voyage.entity().getConvoy().setOverrideLengthCm(7000);
        voyage.setVessels(voyage.getCPConvoy().getVessels());
        assertEquals(EAMError.CONVOY_INVALID_LENGTH.getMessage(), failure(validator::validateConvoyDimensions));
        // Without a width override the message ends in the voyage number, ": V1".
        voyage.entity().getConvoy().setOverrideWidthCm(null);
        voyage.setVessels(voyage.getCPConvoy().getVessels());
        assertEquals(EAMError.CONVOY_NO_WIDTH_SET.getMessage() + ": V1", failure(validator::validateConvoyDimensions));

        // Inserting four passage points at index 2 pushes each earlier insert back, giving A, B,
        // P3, P2, P1, P0, C, D. That is six passage points, more than the validator allows.
        List<Waypoint> route = new ArrayList<>(cpFile.getWaypoints());
        for (int i = 0; i < 4; i++) {
            route.add(2, file.createPassageWaypoint(location("P" + i), null, null));
        }
        cpFile.setWaypoints(route);
        assertEquals(EAMError.TOO_MANY_PASSAGEPOINTS.getMessage(), failure(validator::validatePassagePoints));
        // A passage point at index 1 arriving one hour before the origin's T0 makes the waypoint
        // times fail; a new validator is built for this check and the next.
        route.add(1, file.createPassageWaypoint(location("late"), T0.minusHours(1), null));
        cpFile.setWaypoints(route);
        assertFalse(CompoundHelper.createCargoVoyageValidator(voyage).validateWaypointTimes());
        voyage.entity().setFirstReportingPoint(null);
        assertEquals(EAMError.NO_FIRST_REPORTING_POINT_SELECTED.getMessage(),
                failure(CompoundHelper.createCargoVoyageValidator(voyage)::validateMinimalDataPresent));
        // A ValidationException built with an argument puts that number into its message, as this
        // expected text shows.
        assertEquals("Too many voyages, maximum allowed: 5", new ValidationException(EAMError.TOO_MANY_VOYAGES, 5).getMessage());
    }

    @Test
    void lockedFieldsOfAReportedVoyage() throws Exception {
        voyage.entity().setOperationalStatus(EOperationalStatus.ACTIVE_REPORTED);
        // A plain copy keeps the route. Its first reporting point is then set to the very object
        // the reported voyage holds, so the traffic center id set next appears on both sides and
        // the locked field check passes.
        CPCargoVoyage sameRoute = CompoundCopier.copy(cpFile, request(false, true)).getCPCargoVoyage();
        sameRoute.entity().setFirstReportingPoint(voyage.entity().getFirstReportingPoint());
        voyage.entity().getFirstReportingPoint().setTrafficCenterId("RP01");
        CompoundHelper.createCargoVoyageValidator(sameRoute).validateLockedFields(voyage);
        // The reversed copy starts at D instead of A, and a reported voyage may not change its
        // origin.
        CPCargoVoyage reversed = CompoundCopier.copy(cpFile, request(true, true)).getCPCargoVoyage();
        assertEquals(EAMError.CARGO_VOYAGE_LOCKED_ORIGIN_WHILE_REPORTED.getMessage(),
                failure(() -> CompoundHelper.createCargoVoyageValidator(reversed).validateLockedFields(voyage)));
        // Making the barge the naming vessel changes a field that is locked while the voyage is
        // reported.
        sameRoute.setVessels(List.of(new Vessel(barge, true)));
        assertEquals(EAMError.CARGO_VOYAGE_LOCKED_NAMING_VESSEL_WHILE_REPORTED.getMessage(),
                failure(() -> CompoundHelper.createCargoVoyageValidator(sameRoute).validateLockedFields(voyage)));
    }

    /**
     * Builds a copy request from two flags: whether to reverse the route, and whether to copy
     * consignments with their cargo.
     */
    private static CompoundCopier.ICopyRequest request(boolean reverse, boolean copyCargo) {
        return new CompoundCopier.ICopyRequest() {
            @Override
            public boolean reverse() {
                return reverse;
            }

            @Override
            public boolean copyCargo() {
                return copyCargo;
            }
        };
    }

    @Test
    void copiesPlainReversedAndWithoutCargo() {
        // Gives each of the five container counts a distinct value, so any count carried into a
        // copy shows up.
        voyage.entity().setEmptyContainerNbsOverride(new ContainerNumbers(1, null, null));
        voyage.entity().setEmptyContainerNbsDerived(new ContainerNumbers(2, null, null));
        voyage.entity().setFullContainerNbsOverride(new ContainerNumbers(3, null, null));
        voyage.entity().setFullContainerNbsDerived(new ContainerNumbers(4, null, null));
        voyage.entity().setNoVolumeContainerNbsOverride(new ContainerNumbers(5, null, null));
        // The source is reported, yet the copies below start as PLANNED.
        voyage.entity().setOperationalStatus(EOperationalStatus.ACTIVE_REPORTED);

        // The plain copy keeps the route, origin, vessels, consignment and the no-volume override.
        // It drops the number, the signalling, the naming vessel's draught and the reported
        // status.
        CPBicsFile plain = CompoundCopier.copy(cpFile, request(false, true));
        assertEquals(List.of(a, b, c, d), locations(plain));
        CPCargoVoyage copy = plain.getCPCargoVoyage();
        assertSame(a, copy.entity().getOrigin());
        assertEquals(EOperationalStatus.PLANNED, copy.getOperationalStatus());
        assertNull(copy.entity().getNumber());
        assertNull(copy.entity().getSignalling());
        assertSame(pusher, copy.namingVessel().getHull());
        assertNull(copy.namingVessel().getActualDraughtCm());
        assertEquals(2, copy.getVesselCount());
        assertSame(a, plain.getConsignments().iterator().next().entity().getLoadingLocation());
        assertEquals(1, plain.getConsignments().iterator().next().getGoodItems().size());
        assertTrue(copy.entity().getNoVolumeContainerNbsOverride().hasContainers());

        // Reversing runs the route from D to A, clears the first reporting point and swaps each
        // consignment's loading and discharge locations.
        CPBicsFile reversed = CompoundCopier.copy(cpFile, request(true, true));
        assertEquals(List.of(d, c, b, a), locations(reversed));
        assertSame(d, reversed.getCPCargoVoyage().entity().getOrigin());
        assertNull(reversed.getCPCargoVoyage().entity().getFirstReportingPoint());
        assertSame(d, reversed.getConsignments().iterator().next().entity().getLoadingLocation());
        assertSame(a, reversed.getConsignments().iterator().next().entity().getDischargeLocation());

        // Without cargo the copy has no consignments, and none of its five container counts may
        // still report containers.
        CPBicsFile noCargo = CompoundCopier.copy(cpFile, request(false, false));
        assertTrue(noCargo.getConsignments().isEmpty());
        CargoVoyageView empty = new CargoVoyageView(noCargo.getCPCargoVoyage());
        assertFalse(empty.hasContainers(), "container counts are left in the copy");
    }

    /** The five container counts of a voyage. */
    private static final class CargoVoyageView {
        /**
         * List.of rejects null, so all five getters must return a value or building the view
         * throws NullPointerException.
         */
        private final List<ContainerNumbers> counts;

        CargoVoyageView(CPCargoVoyage voyage) {
            counts = List.of(voyage.entity().getEmptyContainerNbsOverride(), voyage.entity().getEmptyContainerNbsDerived(),
                    voyage.entity().getFullContainerNbsOverride(), voyage.entity().getFullContainerNbsDerived(),
                    voyage.entity().getNoVolumeContainerNbsOverride());
        }

        /**
         * True when at least one of the five counts has containers.
         */
        boolean hasContainers() {
            return counts.stream().anyMatch(ContainerNumbers::hasContainers);
        }
    }
}
