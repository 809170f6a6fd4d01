package nl.raldarel.bics2.common.access.applic;

/**
 * Aanduiding van het type log. Het wordt gebruikt om een familie aan te duiden.
 */
public enum ELogType {
    /* Normale update log */
    UPDATE("UPDATE"),

    /* Voor berichten logging */
    COMMUNICATION("COMM"),

    /* Audit logging */
    AUDIT("AUDIT");

    /**
     * The family is a short tag that can differ from the constant name. COMMUNICATION maps to
     * "COMM".
     */
    private final String family;

    private ELogType(String family) {
        this.family = family;
    }

    /**
     * @return De familie van dit logtype.
     */
    public String family() {
        return family;
    }

}
