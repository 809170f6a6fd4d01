/*
 * Each vessel kind names the letter of the ADN table its goods are checked against: A for dry
 * cargo, C for tankers.
 */
package nl.raldarel.bics2.common.access.reference;

/**
 * Kinds of vessel for carrying dangerous goods, each with the ADN table that lists the goods it
 * may carry.
 */
public enum EVesselType {
    DRY_CARGO("A"),
    TANKER("C");

    private final String adnTable;

    EVesselType(final String adnTable) {
        this.adnTable = adnTable;
    }

    /** @return the code of the ADN table */
    public String getAdnTable() {
        return adnTable;
    }
}
