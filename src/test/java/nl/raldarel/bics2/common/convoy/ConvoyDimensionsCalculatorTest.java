/*
 * Tests convoy size calculation from per-type configuration. "8220" is set up as a convoy type
 * with a long-formation width limit, and "8410" as a convoy type with separate naming. The
 * calculator looks up a vessel type's entry and combines the hull lengths and widths and the
 * vessels' draughts and heights into one set of dimensions. CPConvoy wraps a convoy with the
 * calculator, applies an override width and turns unsupported types into zero dimensions.
 */
package nl.raldarel.bics2.common.convoy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import nl.raldarel.bics2.common.access.config.IConfigQueryService;
import nl.raldarel.bics2.common.access.config.type.IGlobalConfig;
import nl.raldarel.bics2.common.access.config.type.ILocalConfig;
import nl.raldarel.bics2.common.config.VesselTypeConfig;
import nl.raldarel.bics2.common.config.VesselTypeConfigEntry;
import nl.raldarel.bics2.common.entity.compound.CPConvoy;
import nl.raldarel.bics2.common.entity.file.Convoy;
import nl.raldarel.bics2.common.entity.file.Vessel;
import nl.raldarel.bics2.common.entity.personal.Hull;
import nl.raldarel.bics2.common.entity.refdata.VesselType;

import org.junit.jupiter.api.Test;

class ConvoyDimensionsCalculatorTest {

    private final VesselTypeConfig config = new VesselTypeConfig(List.of(
            new VesselTypeConfigEntry.Builder("8220", 3, 2).convoy(true).withMaxWidthLong(1).build(),
            new VesselTypeConfigEntry.Builder("8410", 2, 1).convoy(true).separateNaming(true).build()));

    /**
     * The stub returns the same VesselTypeConfig for every global config request and refuses local
     * config, so these tests rely on global config alone.
     */
    private final ConvoyDimensionsCalculator calculator = new ConvoyDimensionsCalculator(new IConfigQueryService() {
        @Override
        public <T extends IGlobalConfig> T getGlobalConfig(Class<T> configRequestClass) {
            return configRequestClass.cast(config);
        }

        @Override
        public <T extends ILocalConfig> T getLocalConfig(Class<T> configRequestClass) {
            throw new UnsupportedOperationException();
        }
    });

    /**
     * Length, width and height are set on the hull, but draught is set on the vessel as its actual
     * draught.
     */
    private static Vessel vessel(int lengthCm, int widthCm, int draughtCm, int heightCm) {
        Hull hull = new Hull(false, null);
        hull.setLengthCm(lengthCm);
        hull.setWidthCm(widthCm);
        hull.setHeightCm(heightCm);
        Vessel vessel = new Vessel(hull);
        vessel.setActualDraughtCm(draughtCm);
        return vessel;
    }

    private static VesselType type(String rpssId) {
        VesselType type = new VesselType(false, null);
        type.setRpssId(rpssId);
        return type;
    }

    private static String dims(ConvoyDimensions d) {
        return d.getLengthCm() + "x" + d.getWidthCm() + " draught " + d.getDraughtCm() + " height " + d.getHeightCm();
    }

    @Test
    void wideAndLongFormations() throws Exception {
        List<Vessel> vessels = List.of(vessel(11000, 1140, 300, 500), vessel(8500, 1140, 280, 600), vessel(7600, 950, 250, 400));
        // Draught 300 and height 600 are the largest values among the three vessels. In long
        // formation, the length 27100 is 11000 + 8500 + 7600 and the width stays at a single
        // hull's 1140.
        assertEquals("16100x2280 draught 300 height 600", dims(calculator.computeConvoyDimensions(type("8220"), vessels, false)));
        assertEquals("27100x1140 draught 300 height 600", dims(calculator.computeConvoyDimensions(type("8220"), vessels, true)));
        // One "8410" vessel keeps its own dimensions. Two vessels give length 11000 + 8500 = 19500
        // at width 1140, with the larger draught and height.
        assertEquals("11000x1140 draught 300 height 500",
                dims(calculator.computeConvoyDimensions(type("8410"), vessels.subList(0, 1), false)));
        assertEquals("19500x1140 draught 300 height 600",
                dims(calculator.computeConvoyDimensions(type("8410"), vessels.subList(0, 2), false)));
        // Only the type configured with withMaxWidthLong allows a long formation, and an unknown
        // type simply returns false.
        assertTrue(calculator.isLongFormationPossible("8220"));
        assertFalse(calculator.isLongFormationPossible("8410"));
        assertFalse(calculator.isLongFormationPossible("9999"));

        UnsupportedConvoyTypeException unsupported = assertThrows(UnsupportedConvoyTypeException.class,
                () -> calculator.computeConvoyDimensions(type("9999"), vessels, false));
        assertTrue(unsupported.getMessage().contains("9999"), unsupported.getMessage());
        // A blank type id is rejected with IllegalArgumentException rather than reported as an
        // unsupported type.
        assertThrows(IllegalArgumentException.class, () -> calculator.computeConvoyDimensions(type(" "), vessels, false));

        Convoy convoy = new Convoy();
        convoy.setConvoyType(type("8220"));
        // The override width 2300 replaces the computed width 2280 in the default dimensions, but
        // the long-formation result keeps 1140.
        convoy.setOverrideWidthCm(2300);
        CPConvoy cpConvoy = new CPConvoy(convoy, calculator);
        cpConvoy.setVessels(vessels);
        assertEquals("16100x2300 draught 300 height 600", dims(cpConvoy.getDimensions()));
        assertEquals("27100x1140 draught 300 height 600", dims(cpConvoy.getDimensions(true)));
        convoy.setConvoyType(type("9999"));
        // For an unsupported type, CPConvoy does not throw; it reports zero length, draught and
        // height while keeping the override width.
        assertEquals("0x2300 draught 0 height 0", dims(cpConvoy.getDimensions()));
    }
}
