package nl.raldarel.bics2.common.entity.compound;

/**
 * Creates default name for cargo voyage derived from the dossier ID.
 */
public final class DefaultVoyageNumber {

    private static final int MAX_VOYAGE_NO_LEN = 17;

    private DefaultVoyageNumber() {
        // util
    }

    /**
     * Create default voyage number for auto generated cargo voyage.
     *
     * @param dossierId
     *            of new dossier
     * @return Voyage number (based on dossier ID)
     */
    public static String create(int dossierId) {
        String voyageNo = "" + dossierId;
        // Keeps at most the last 17 characters. An int has at most 11 characters including its
        // sign, so the whole number is always kept, e.g. 12345 gives "12345".
        return voyageNo.substring(Math.max(0, voyageNo.length() - MAX_VOYAGE_NO_LEN));
    }
}
