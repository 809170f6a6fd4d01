/*
 * Builds a new file compound from an existing one: waypoints and the cargo voyage are always
 * copied, and consignments with their good items only when the request asks for cargo. When the
 * request asks for reversal, the waypoint order is turned round, each consignment's loading and
 * discharge locations are swapped, and the origin is set to the old destination. Plain values are
 * copied field by field through reflection by copyNonEntityFields; each copy then clears or resets
 * the voyage-specific data (number, passengers, signalling, draught, status) so that it starts as
 * a fresh planned voyage.
 */
package nl.raldarel.bics2.common.entity.compound;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import nl.raldarel.bics2.common.entity.BaseEntity;
import nl.raldarel.bics2.common.entity.DomainEntity;
import nl.raldarel.bics2.common.entity.file.BicsFile;
import nl.raldarel.bics2.common.entity.file.CargoVoyage;
import nl.raldarel.bics2.common.entity.file.Consignment;
import nl.raldarel.bics2.common.entity.file.GoodItem;
import nl.raldarel.bics2.common.entity.file.ReportingUnitEntity;
import nl.raldarel.bics2.common.entity.file.Vessel;
import nl.raldarel.bics2.common.entity.file.Waypoint;
import nl.raldarel.bics2.common.entity.voyage.EOperationalStatus;
import nl.raldarel.bics2.common.util.entity.EntityHelper;
import nl.technolution.hibernate.IEntity;

import org.joda.time.ReadableInstant;

/**
 * Copies compounds into a new file.
 */
public final class CompoundCopier {

    private CompoundCopier() {
        // util
    }

    /**
     * Copy a compound.
     *
     * @param file
     *            to be copied
     * @param request
     *            copy options
     * @return copy
     */
    public static CPBicsFile copy(CPBicsFile file, ICopyRequest request) {
        BicsFile copyFile = new BicsFile();
        // The new compound reuses the source's dimension calculator object and starts with an
        // empty list for its last constructor argument.
        CPBicsFile copyCpFile = new CPBicsFile(copyFile, file.getDimensionCalculator(), List.of());
        boolean reverse = request.reverse();
        // Waypoints are set on the copy before the cargo voyage is built, because copyCargoVoyage
        // is given copyCpFile itself.
        copyCpFile.setWaypoints(copyWaypoints(file.getWaypoints(), copyFile, reverse));
        copyCpFile.setCargoVoyage(copyCargoVoyage(file.getCPCargoVoyage(), copyCpFile, request));
        // Without cargo, no consignments are set here, and eraseRequestedFields also clears the
        // container counts on the voyage copy.
        if (request.copyCargo()) {
            copyCpFile.setConsignments(copyConsignments(file.getConsignments(), copyFile, reverse));
        }
        return copyCpFile;
    }

    private static Collection<CPConsignment> copyConsignments(Collection<CPConsignment> consignments, BicsFile file,
            boolean reverse) {
        List<CPConsignment> result = new ArrayList<>();
        for (CPConsignment cpConsignment : consignments) {
            Consignment consignment = cpConsignment.entity();
            Consignment copy = new Consignment(file);
            copyNonEntityFields(consignment, copy);
            // The swap runs after the reflective copy, so it overrides whatever that copy set. For
            // example, loading at A and discharge at B becomes loading at B and discharge at A.
            if (reverse) {
                copy.setLoadingLocation(consignment.getDischargeLocation());
                copy.setDischargeLocation(consignment.getLoadingLocation());
            }
            CPConsignment copyCp = new CPConsignment(copy);
            // The good items are attached to the new consignment entity, not the source one.
            copyCp.addGoodItems(copyGoodItems(cpConsignment.getGoodItems(), copy));
            result.add(copyCp);
        }
        return result;
    }

    private static Collection<GoodItem> copyGoodItems(Collection<GoodItem> goodItems, Consignment consignment) {
        List<GoodItem> result = new ArrayList<>();
        for (GoodItem goodItem : goodItems) {
            GoodItem copy = copyGoodItem(goodItem, consignment);
            // The constructor only sets the consignment and the dangerous or non-dangerous good;
            // the other fields come from the reflective copy.
            copyNonEntityFields(goodItem, copy);
            result.add(copy);
        }
        return result;
    }

    private static GoodItem copyGoodItem(GoodItem goodItem, Consignment consignment) {
        if (goodItem.isDangerousGood()) {
            return new GoodItem(consignment, goodItem.getDangerousGood());
        }
        // non-dangerous goods
        return new GoodItem(consignment, goodItem.getNonDangerousGood());
    }

    private static CPCargoVoyage copyCargoVoyage(CPCargoVoyage cpCargoVoyage, CPBicsFile cpFileCopy,
            ICopyRequest request) {
        CargoVoyage cargoVoyage = cpCargoVoyage.entity();
        CargoVoyage copy = new CargoVoyage(cpFileCopy.entity());
        copyReportingUnit(cargoVoyage, copy);
        if (request.reverse()) {
            // On reversal the origin becomes the source destination's location, and the first
            // reporting point and its override flag are cleared.
            copy.setOrigin(cpCargoVoyage.getDestination().getLocation());
            copy.setFirstReportingPoint(null);
            copy.setFirstReportingPointOverridden(false);
        }
        copy.setSignalling(null);
        // remove passenger info
        copy.setNbPassengers(null);
        copy.setNbPersons(null);
        // remove reporting unit number
        copy.setNumber(null);
        // remove other fields based on request options
        eraseRequestedFields(request, copy);

        // The convoy entity is copied shallowly into the convoy the new CargoVoyage already holds,
        // and only then is its draught cleared.
        EntityHelper.copyShallow(cargoVoyage.getConvoy(), copy.getConvoy());
        // remove draught
        copy.getConvoy().setActualDraughtCm(null);

        CPCargoVoyage copyCp = new CPCargoVoyage(copy, cpFileCopy);
        // The vessels come from the source convoy compound and are copied without their actual
        // draught.
        copyCp.setVessels(copyVessels(cpCargoVoyage.getCPConvoy().getVessels()));
        return copyCp;
    }

    private static void eraseRequestedFields(ICopyRequest request, CargoVoyage copy) {
        if (!request.copyCargo()) {
            copy.setFullContainerNbsOverride(null);
            copy.setFullContainerNbsDerived(null);
            copy.setEmptyContainerNbsOverride(null);
            copy.setEmptyContainerNbsDerived(null);
            copy.setNoVolumeContainerNbsOverride(null);
        }
    }

    private static Collection<Vessel> copyVessels(Collection<Vessel> vessels) {
        List<Vessel> result = new ArrayList<>();
        for (Vessel vessel : vessels) {
            Vessel copy = new Vessel();
            copyNonEntityFields(vessel, copy);
            copy.setActualDraughtCm(null);
            result.add(copy);
        }
        return result;

    }

    private static Collection<Waypoint> copyWaypoints(Collection<Waypoint> waypoints, BicsFile file, boolean reverse) {
        List<Waypoint> result = new ArrayList<>();
        for (Waypoint wp : waypoints) {
            // Each waypoint copy is bound to the new file and keeps the source location. When
            // reversing, only the order of the result list is changed after copying.
            Waypoint copy = new Waypoint(file, wp.getLocation());
            copyNonEntityFields(wp, copy);
            result.add(copy);
        }
        if (reverse) {
            Collections.reverse(result);
        }
        return result;
    }

    /**
     * Only fields declared in the runtime class are copied by copyNonEntityFields, so cc addresses
     * are set here. The status is then always forced to PLANNED and needsUpdate to false.
     */
    private static <T extends ReportingUnitEntity> void copyReportingUnit(T source, T destination) {
        copyNonEntityFields(source, destination);
        destination.setCcEmailAddresses(source.getCcEmailAddresses());
        destination.setOperationalStatus(EOperationalStatus.PLANNED);
        destination.setNeedsUpdate(false);
    }

    /**
     * Only fields declared by the runtime class itself are visited; inherited fields are not.
     * Non-collection values are assigned by reference, so the copy shares them with the source.
     */
    private static <S extends IEntity> void copyNonEntityFields(S source, S destination) {
        Class<? extends IEntity> clazz = source.getClass();
        for (Field field : clazz.getDeclaredFields()) {
            try {
                if (Modifier.isStatic(field.getModifiers())) {
                    // skip static fields
                    continue;
                }
                Class<?> fieldType = field.getType();
                // Entity references other than domain entities, and Joda instants, are left at the
                // destination's own values.
                if ((BaseEntity.class.isAssignableFrom(fieldType) && !DomainEntity.class.isAssignableFrom(fieldType))
                        || ReadableInstant.class.isAssignableFrom(fieldType)) {
                    // skip non-domain entity references and instants
                    continue;
                }
                field.setAccessible(true);
                Object sourceValue = field.get(source);
                // Collection fields are not replaced: the source elements are added to the
                // destination's existing collection, which must already be non-null.
                if (Collection.class.isAssignableFrom(fieldType)) {
                    copyCollectionContent(destination, field, sourceValue);
                    continue;
                }
                field.set(destination, sourceValue);
            } catch (IllegalArgumentException | IllegalAccessException ex) {
                // Reflection failures are rethrown unchecked, naming the class and the field that
                // failed.
                throw new IllegalStateException("problem creating copy of class '" + clazz.getSimpleName()
                        + "', field '" + field.getName() + "'.", ex);
            }
        }
    }

    private static <S extends IEntity> void copyCollectionContent(S destination, Field field, Object sourceValue)
            throws IllegalAccessException {
        Collection<?> destField = (Collection<?>) field.get(destination);
        destField.addAll((Collection) sourceValue);
    }

    public interface ICopyRequest {
        boolean reverse();

        boolean copyCargo();
    }
}
