package nl.raldarel.bics2.common.entity.compound;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nl.raldarel.bics2.common.entity.file.CargoVoyage;
import nl.raldarel.bics2.common.entity.file.EPersonType;
import nl.raldarel.bics2.common.entity.file.PersonExtension;
import nl.raldarel.bics2.common.entity.file.ReportingUnitEntity;
import nl.raldarel.bics2.common.entity.file.Vessel;
import nl.raldarel.bics2.common.entity.file.Waypoint;
import nl.raldarel.bics2.common.entity.personal.Hull;
import nl.raldarel.bics2.common.entity.refdata.ReportingPoint;
import nl.raldarel.bics2.common.entity.voyage.EOperationalStatus;
import nl.raldarel.bics2.common.util.type.WeightUnit;

import org.joda.time.DateTime;

/**
 * Aggregation of {@link CargoVoyage} with surrounding entities.
 */
public final class CPCargoVoyage implements IReportingUnitContainer {

    /**
     * Orders voyages by the origin waypoint of their owning file.
     */
    public static final Comparator<CPCargoVoyage> COMPARATOR =
            (cv1, cv2) -> Waypoint.COMPARATOR.compare(cv1.getOrigin(), cv2.getOrigin());

    private final CargoVoyage cargoVoyage;
    /*
     * The persons to the extension are stored separately in the CPPersonsExtension,
     * which keeps a link to this CPCargoVoyage. In this way all persons in the cargo voyage
     * are tied to an extension of this cargo voyage.
     */
    private final Map<EPersonType, CPPersonExtension> cpPersonExtensions = new HashMap<>();
    private final CPConvoy convoy;
    private CPBicsFile cpBicsFile;

    /**
     * The convoy wraps the entity's convoy with the file's dimension calculator. It has no vessels
     * until setVessels is called.
     */
    public CPCargoVoyage(CargoVoyage cargoVoyage, CPBicsFile cpBicsFile) {
        this.cargoVoyage = Preconditions.checkNotNull(cargoVoyage);
        this.cpBicsFile = Preconditions.checkNotNull(cpBicsFile);
        this.convoy = new CPConvoy(cargoVoyage.getConvoy(), cpBicsFile.getDimensionCalculator());
    }

    public CargoVoyage entity() {
        return this.cargoVoyage;
    }

    public Collection<CPConsignment> getConsignments() {
        return cpBicsFile.getConsignments();
    }

    public CPCargoVoyage setVessels(Collection<Vessel> vessels) {
        this.convoy.setVessels(vessels);
        return this;
    }

    public int getVesselCount() {
        return this.convoy.getVessels()
                .size();
    }

    public Vessel namingVessel() {
        return this.convoy.namingVessel();
    }

    public EOperationalStatus getOperationalStatus() {
        return this.cargoVoyage.getOperationalStatus()
                .getValue();
    }

    /**
     * When an extension of the same person type already exists, it is returned and the passed
     * entity is ignored.
     */
    public CPPersonExtension addPersonExtension(PersonExtension personExtension) {
        // check that a person extension only exists once for each person type
        CPPersonExtension result = cpPersonExtensions.get(personExtension.getPersonType());
        if (result == null) {
            // but do not check the amount of persons
            result = new CPPersonExtension(personExtension, this);
            cpPersonExtensions.put(personExtension.getPersonType(), result);
        }
        return result;
    }

    public CPPersonExtension getCPPersonExtension(EPersonType personType) {
        return cpPersonExtensions.get(personType);
    }

    /**
     * A new list on each call, in HashMap order, which is not stable.
     */
    public List<CPPersonExtension> getCPPersonExtensions() {
        return new ArrayList<>(cpPersonExtensions.values());
    }

    /**
     * Computes the total dead weight over all vessels in the convoy.
     *
     * @return the total dead weight in kg or {@code null}, if the dead weight is unknown for one of the vessels
     */
    public Long getTotalDeadWeightKg() {
        // Sums kg over all vessels; 1,200,000 and 800,000 give 2,000,000. An empty convoy gives 0,
        // not null.
        long total = 0;
        for (Vessel vessel : this.convoy.getVessels()) {
            Long cargoCapacity = vessel.getHull()
                    .getDeadWeightKg();
            if (cargoCapacity == null) {
                return null;
            }
            total += cargoCapacity;
        }
        return total;
    }

    /**
     * Computes the total tonnage over all vessels in the convoy.
     *
     * @return the total tonnage in tonnes or {@code null}, if the cargo capacity is unknown for one of the vessels
     */
    public Integer getTonnage() {
        // If the tonnage is not specified for all vessels, do not compute it.
        long total = 0;
        for (Vessel vessel : this.convoy.getVessels()) {
            Long cargoCapacity = vessel.getHull()
                    .getCargoCapacityKg();
            if (cargoCapacity == null) {
                return null;
            }
            total += cargoCapacity;
        }
        // Sum in kg converted to tonnes; 2,000,000 kg gives 2000. An empty convoy gives 0.
        return (int) WeightUnit.KILOGRAMS.toTonnes(total);
    }

    public CPConvoy getCPConvoy() {
        return this.convoy;
    }

    public Waypoint getOrigin() {
        return this.cpBicsFile.getOrigin();
    }

    public Waypoint getDestination() {
        return this.cpBicsFile.getDestination();
    }

    public Collection<Waypoint> getPassagePoints() {
        return this.cpBicsFile.getPassagePoints();
    }

    public DateTime getCreationTime() {
        return entity().getCreateDateTime();
    }

    public ReportingPoint getFirstCargoReportingPoint() {
        return entity().getFirstReportingPoint();
    }

    /**
     * Matches on hull domain key, not identity. Returns null when no vessel matches.
     */
    public Vessel getVesselForHull(Hull hull) {
        for (Vessel vessel : this.convoy.getVessels()) {
            if (vessel.getHull()
                    .getDomainKey()
                    .equals(hull.getDomainKey())) {
                return vessel;
            }
        }
        return null;
    }

    public CPBicsFile getFile() {
        return this.cpBicsFile;
    }

    public boolean isModifiable() {
        if (!getOperationalStatus().canEdit()) {
            return false;
        }

        // not editable while the file is locked and this is the file's cargo voyage
        if (!getFile().getOperationalStatus()
                .canEdit() && getFile().getCPCargoVoyage() == this) {
            return false;
        }

        // Any extension that cannot be edited blocks editing of the whole voyage.
        for (CPPersonExtension ext : getCPPersonExtensions()) {
            if (!ext.getOperationalStatus()
                    .canEdit()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Rebinds the owning file; the convoy keeps the calculator from construction.
     */
    void setFile(CPBicsFile cpBicsFile) {
        this.cpBicsFile = cpBicsFile;
    }

    public String getCommonAccessReference() {
        return cpBicsFile.getCommonAccessReference();
    }

    /**
     * The voyage entity comes first, then the extension entities in map order; a new list on each
     * call.
     */
    @Override
    public Collection<ReportingUnitEntity> getReportingUnits() {
        Collection<ReportingUnitEntity> entities = new ArrayList<>();
        entities.add(this.cargoVoyage);
        for (CPPersonExtension cpPersonsExtension : getCPPersonExtensions()) {
            entities.add(cpPersonsExtension.entity());
        }
        return entities;
    }

    /**
     * Keyed by the entity's person type, so a later extension replaces an earlier one of the same
     * type.
     */
    public void setCPPersonExtentions(Collection<CPPersonExtension> newPersonExtentions) {
        cpPersonExtensions.clear();
        for (CPPersonExtension pe : newPersonExtentions) {
            cpPersonExtensions.put(pe.entity()
                    .getPersonType(), pe);
        }
    }
}
