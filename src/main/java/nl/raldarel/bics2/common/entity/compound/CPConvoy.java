/*
 * Wraps a Convoy entity with its vessels and works out the convoy's type and dimensions.
 * setVessels links each vessel to the convoy entity and stores them reordered with the naming
 * vessel first, which lets namingVessel simply return the head of the list. Dimensions come from
 * the single vessel, from the injected calculator for the convoy type, or are zero. The wide
 * formation result is cached until the vessels or the entity's convoy type change, while long
 * formation is computed on each call.
 */
package nl.raldarel.bics2.common.entity.compound;

import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import nl.raldarel.bics2.common.convoy.ConvoyDimensions;
import nl.raldarel.bics2.common.convoy.ConvoyDimensionsCalculator;
import nl.raldarel.bics2.common.convoy.UnsupportedConvoyTypeException;
import nl.raldarel.bics2.common.entity.file.Convoy;
import nl.raldarel.bics2.common.entity.file.Vessel;
import nl.raldarel.bics2.common.entity.refdata.VesselType;

/**
 * Convoy wrapper that contains convoy entity and its vessels.
 */

public final class CPConvoy {

    private static final Predicate<Vessel> NON_NAMING_VESSEL_PREDICATE =
        vessel -> isNonNamingVessel(vessel);
    private static final Predicate<Vessel> NAMING_VESSEL_PREDICATE = vessel -> isNamingVessel(vessel);
    private final Convoy entity;
    private final ConvoyDimensionsCalculator calculator;
    /**
     * Replaced only by setVessels, always with an unmodifiable list from sortVessels.
     */
    private List<Vessel> vessels = Collections.emptyList();
    /**
     * Convoy type the entity had when dimensionsWide was computed, used to detect a stale cache.
     */
    private VesselType convoyType;
    /**
     * Cached wide formation dimensions; null means they must be recomputed.
     */
    private ConvoyDimensions dimensionsWide;

    /**
     * Constructor.
     * 
     * @param convoy to encapsulate
     */
    public CPConvoy(Convoy convoy, ConvoyDimensionsCalculator calculator) {
        this.entity = convoy;
        this.calculator = calculator;
    }

    public Convoy entity() {
        return this.entity;
    }

    /**
     * If convoy of vessel is null, then this configured convoy is assigned to that vessel.
     *
     * @param vessels to add.
     */
    public void setVessels(Collection<Vessel> vessels) {
        for (Vessel vessel : vessels) {
            // A vessel without a convoy is adopted; one already linked must belong to this same
            // entity instance, otherwise IllegalArgumentException is thrown.
            if (vessel.getConvoy() == null) {
                vessel.setConvoy(this.entity);
            }
            Preconditions.checkArgument(vessel.getConvoy() == this.entity);
        }
        this.vessels = sortVessels(vessels);
        // New vessels invalidate the cached dimensions.
        this.dimensionsWide = null;
    }

    private static List<Vessel> sortVessels(Collection<Vessel> vessels) {
        // Zero or one vessel needs no reordering; otherwise the first naming vessel leads,
        // followed by the non-naming vessels in input order, so [A, B, C] with B naming becomes
        // [B, A, C].
        if (vessels.isEmpty()) {
            return Collections.emptyList();
        } else if (vessels.size() == 1) {
            return ImmutableList.copyOf(vessels);
        }

        Iterable<Vessel> nonNamingVessels = Iterables.filter(vessels, NON_NAMING_VESSEL_PREDICATE);

        Vessel namingVessel = namingVessel(vessels);
        if (namingVessel == null) {
            return ImmutableList.copyOf(nonNamingVessels);
        } else {
            return ImmutableList.copyOf(Iterables.concat(ImmutableList.of(namingVessel), nonNamingVessels));
        }
    }

    private static Vessel namingVessel(Collection<Vessel> vessels) {
        Iterator<Vessel> namingVesselIter = Iterables.filter(vessels, NAMING_VESSEL_PREDICATE)
            .iterator();
        return namingVesselIter.hasNext() ? namingVesselIter.next() : null;
    }

    public List<Vessel> getVessels() {
        return ImmutableList.copyOf(this.vessels);
    }

    /**
     * @return the first vessel marked as {@link Vessel#isNamingHull()}. If no vessel
     *         is found with this property, then the first vessel is returned.
     */
    public Vessel namingVessel() {
        return !this.vessels.isEmpty() ? this.vessels.get(0) : null;
    }

    public ConvoyDimensions getDimensions() {
        return getDimensions(false);
    }

    public ConvoyDimensions getDimensions(boolean isLongFormation) {
        if (isLongFormation) {
            return computeDimensions(true);
        }

        if (!cachedDimensionsWideStillValid()) {
            ConvoyDimensions computedDimensions = computeDimensions(false);
            // Values set on the convoy entity are applied over the computed ones via override, and
            // the type in use is remembered for the staleness check.
            this.dimensionsWide = computedDimensions.override(ConvoyDimensions.fromConvoy(this.entity));
            this.convoyType = this.entity.getConvoyType();
        }
        return this.dimensionsWide;
    }

    private ConvoyDimensions computeDimensions(boolean isLongFormation) {
        ConvoyDimensions computedDimensions;
        // A single vessel gives its own dimensions whatever the convoy type; with no type, or one
        // the calculator rejects, all four dimensions are zero.
        if (this.vessels.size() == 1) {
            computedDimensions = ConvoyDimensions.fromVessel(this.vessels.get(0));
        } else if (this.entity.getConvoyType() == null) {
            computedDimensions = new ConvoyDimensions(0, 0, 0, 0);
        } else {
            try {
                computedDimensions = this.calculator.computeConvoyDimensions(this.entity.getConvoyType(), this.vessels,
                    isLongFormation);
            } catch (UnsupportedConvoyTypeException e) {
                // The Convoy is referencing to an unknown/unsupported convoy type.
                computedDimensions = new ConvoyDimensions(0, 0, 0, 0);
            }
        }
        return computedDimensions;
    }

    private boolean cachedDimensionsWideStillValid() {
        if (this.dimensionsWide == null) {
            return false;
        }

        // Types are compared by reference, so only a different type object on the entity
        // invalidates the cache.
        return this.convoyType == this.entity.getConvoyType();
    }

    public VesselType getConvoyType() {
        // With several vessels the type is the one set on the convoy; a single vessel's type is
        // its hull type; no vessels gives null.
        if (this.vessels.size() > 1) {
            return this.entity.getConvoyType();
        } else {
            Vessel namingVessel = namingVessel();
            if (namingVessel != null) {
                return namingVessel.getHull()
                    .getType();
            }
            return null;
        }
    }

    public boolean isSingleVessel() {
        return this.vessels.size() == 1;
    }

    private static boolean isNamingVessel(Vessel input) {
        return input != null && input.isNamingHull();
    }

    private static boolean isNonNamingVessel(Vessel input) {
        return input != null && !input.isNamingHull();
    }
}
