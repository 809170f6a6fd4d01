/*
 * Maps hull types to their four-digit code strings and back. getCode gives the code to send or
 * store, and fromCode turns a received code into its constant. Codes group by their leading
 * digits: for example, 8020 MOTOR_TANKER has the refinements 8021 to 8023, and 8210 to 8290 cover
 * push tows of one to nine or more barges.
 */
package nl.raldarel.bics2.common.access.reference;

/**
 * Types of means of transport of UN/ECE Recommendation 28, as used for hulls.
 */
public enum EUNRec28 {
    GENERAL_CARGO_VESSEL_MARITIME("1500"),
    UNIT_CARRIER_MARITIME("1510"),
    BULK_CARRIER_MARITIME("1520"),
    TANKER_MARITIME("1530"),
    LIQUIFIED_GAS_TANKER_MARITIME("1540"),
    PLEASURE_CRAFT("1850"),
    FAST_SHIP("1900"),
    INLAND_VESSEL("8000"),
    MOTOR_FREIGHTER("8010"),
    MOTOR_TANKER("8020"),
    MOTOR_TANKER_LIQUID_N("8021"),
    MOTOR_TANKER_LIQUID_C("8022"),
    MOTOR_TANKER_DRY("8023"),
    CONTAINER_VESSEL("8030"),
    GAS_TANKER("8040"),
    MOTOR_FREIGHTER_TUG("8050"),
    MOTOR_TANKER_TUG("8060"),
    MOTOR_FREIGHTER_ALONGSIDE("8070"),
    MOTOR_FREIGHTER_WITH_TANKER("8080"),
    MOTOR_FREIGHTER_PUSHING_FREIGHTERS("8090"),
    MOTOR_FREIGHTER_PUSHING_TANKER("8100"),
    TUG_FREIGHTER("8110"),
    TUG_TANKER("8120"),
    TUG_FREIGHTER_COUPLED("8130"),
    TUG_FREIGHTER_TANKER_COUPLED("8140"),
    FREIGHT_BARGE("8150"),
    TANK_BARGE("8160"),
    TANK_BARGE_LIQUID_N("8161"),
    TANK_BARGE_LIQUID_C("8162"),
    TANK_BARGE_DRY("8163"),
    FREIGHT_BARGE_CONTAINERS("8170"),
    TANK_BARGE_GAS("8180"),
    PUSHTOW_ONE_BARGE("8210"),
    PUSHTOW_TWO_BARGES("8220"),
    PUSHTOW_THREE_BARGES("8230"),
    PUSHTOW_FOUR_BARGES("8240"),
    PUSHTOW_FIVE_BARGES("8250"),
    PUSHTOW_SIX_BARGES("8260"),
    PUSHTOW_SEVEN_BARGES("8270"),
    PUSHTOW_EIGHT_BARGES("8280"),
    PUSHTOW_NINE_OR_MORE_BARGES("8290"),
    TUG_SINGLE("8400"),
    TUG_TOWING("8410"),
    TUG_ASSISTING("8420"),
    PUSHBOAT_SINGLE("8430"),
    PASSENGER_SHIP("8440"),
    FERRY("8441"),
    RED_CROSS_SHIP("8442"),
    CRUISE_SHIP("8443"),
    PASSENGER_SHIP_WITHOUT_ACCOMMODATION("8444"),
    SERVICE_VESSEL("8450"),
    WORK_VESSEL("8460"),
    OBJECT_TOWED("8470"),
    FISHING_BOAT("8480"),
    BUNKER_SHIP("8490"),
    CHEMICAL_TANK_BARGE("8500"),
    OBJECT("8510");

    /**
     * Kept as text so that the code is compared digit for digit with the received strings.
     */
    private final String code;

    EUNRec28(final String code) {
        this.code = code;
    }

    /** @return the four-digit code */
    public String getCode() {
        return code;
    }

    /**
     * @param code a four-digit code
     * @return the type with that code; null for a null or unknown code
     */
    public static EUNRec28 fromCode(final String code) {
        // A linear search over fewer than sixty constants. Because it calls type.code.equals(code)
        // rather than the reverse, a null argument returns null instead of throwing. A code with
        // extra characters, such as " 8020", matches nothing and also returns null.
        for (final EUNRec28 type : values()) {
            if (type.code.equals(code)) {
                return type;
            }
        }
        return null;
    }
}
