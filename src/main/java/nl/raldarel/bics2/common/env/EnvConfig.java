package nl.raldarel.bics2.common.env;

public class EnvConfig {

    private EnvConfig() {
        // Prevent from instantiating.
    }

    /**
     * @return {@code true} unless the environment variable BICSENV_USE_NLRDMS is set to a value
     *         other than "true".
     */
    public static boolean useNlrdms() {
        String useNlrdms = System.getenv("BICSENV_USE_NLRDMS");
        // Unset means true. The match is case-sensitive, so "TRUE" or "yes" gives false.
        return useNlrdms == null || "true".equals(useNlrdms);
    }

}
