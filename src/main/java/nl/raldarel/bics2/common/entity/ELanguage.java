package nl.raldarel.bics2.common.entity;

/**
 * Defines the language.
 */
public enum ELanguage {
    NL("nl"),
    DE("de"),
    FR("fr"),
    EN("en"),
    ;

    /**
     * @param value the language code
     */
    private ELanguage(String value) {
        this.value = value;
    }

    private final String value;

    /**
     * @return property value
     */
    public String getValue() {
        return value;
    }

    /**
     * @param value the language code, e.g. nl (case insensitive)
     * @return the Language enumeration, or null if none matches
     */
    public static ELanguage fromValue(String value) {
        for( ELanguage language : values() ) {
            // Matching ignores case, so "NL" and "nl" both give NL. A null or unknown code matches
            // nothing, and the method returns null.
            if( language.getValue().equalsIgnoreCase(value) ) {
                return language;
            }
        }
        return null;
    }
}
