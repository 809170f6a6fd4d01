/*
 * Round-trips a cone calculation input and result through Jackson and checks the JSON shape: enum
 * hull types travel as their codes, unset cargo fields are left out, and result fields appear in a
 * fixed order.
 */
package nl.raldarel.bics2.common.access.conecalc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;

import nl.raldarel.bics2.common.access.reference.EUNRec28;
import nl.raldarel.bics2.common.conecalc.api.ICCHull;

import org.junit.jupiter.api.Test;

class ConeCalcJsonTest {

    private final ObjectMapper mapper = new ObjectMapper();

    @Test
    void bodiesGoToJsonAndBack() throws Exception {
        CCHull hull = new CCHull();
        hull.setHullNumber(1);
        hull.setHullType(EUNRec28.MOTOR_TANKER);
        hull.setDoubleWalled(true);
        CCCargo cargo = new CCCargo();
        cargo.setCargoNumber(7);
        cargo.setHullNumber(1);
        cargo.setUnNumber("1203");
        cargo.setWeightKg(12000);
        CCInput input = new CCInput();
        input.setHulls(List.of(hull));
        input.setCargos(List.of(cargo));
        input.setLanguage("nl");

        String json = mapper.writeValueAsString(input);
        // MOTOR_TANKER must be written as its code "8020" rather than its constant name, and the
        // cargo's unset ADN class must not appear.
        assertTrue(json.contains("\"hullType\":\"8020\""), json);
        assertFalse(json.contains("adnClass"), json);
        CCInput read = mapper.readValue(json, CCInput.class);
        ICCHull readHull = read.getHulls().get(0);
        // Reading the code back yields the very same enum constant, and the maritime flag that was
        // never set stays null.
        assertSame(EUNRec28.MOTOR_TANKER, readHull.getHullType());
        assertEquals(true, readHull.getDoubleWalled());
        assertNull(readHull.getMaritimeInlandWater());
        assertEquals("1203", read.getCargos().get(0).getUnNumber());
        assertEquals(12000, read.getCargos().get(0).getWeightKg());
        assertEquals("nl", read.getLanguage());

        // The result copies are built from the read interfaces; CONES_2 must appear as raw value
        // "2" and CALCULATED as reasonCode 0, with hullType as the last hull field.
        CCResultInfo result = new CCResultInfo(ECCResult.CONES_2, List.of(new CCHull(readHull)), List.of(new CCCargo(read.getCargos().get(0))),
                ECCResultReason.CALCULATED, "two cones");
        String resultJson = mapper.writeValueAsString(result);
        assertTrue(resultJson.startsWith("{\"result\":\"2\",\"hulls\":[{\"hullNumber\":1,") && resultJson.contains("\"hullType\":\"8020\"}],\"cargos\":[{")
                && resultJson.endsWith("}],\"reasonCode\":0,\"reason\":\"two cones\"}"), resultJson);
        // Unlike the cargo's absent fields, a null hull type is still written, explicitly as null.
        assertTrue(mapper.writeValueAsString(new CCHull()).contains("\"hullType\":null"));
    }
}
