/*
 * Answers two yes-or-no questions about a group of consignments: whether none carries any good
 * item, and whether any carries a dangerous good.
 */
package nl.raldarel.bics2.common.entity.compound;

import java.util.Collection;

import nl.raldarel.bics2.common.entity.file.GoodItem;

/**
 * Utility that derives cargo information from consignments.
 */
final class CargoInfoDeriver {

    private CargoInfoDeriver() {

    }

    /**
     * An empty collection counts as carrying no cargo.
     */
    static boolean hasNoCargo(Collection<CPConsignment> cpConsignments) {
        for (CPConsignment consignment : cpConsignments) {
            if (!consignment.getGoodItems()
                    .isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Stops at the first dangerous item found.
     */
    static boolean hasHazardousCargo(Collection<CPConsignment> consignments) {
        for (CPConsignment consignment : consignments) {
            for (GoodItem good : consignment.getGoodItems()) {
                if (good.isDangerousGood()) {
                    return true;
                }
            }
        }
        return false;
    }

}
