package nl.raldarel.bics2.common.entity.refdata;

import nl.raldarel.bics2.common.entity.ELanguage;

public interface IGood {

    /**
     * Maximum HS-code length. NonDangerousGood uses it as the column length of its HS code and of
     * its old reference code.
     */
    int HS_CODE_LEN = 10;

    /**
     * Returns the HS-code of the good. In essence it is an International
     * Standard of Goods Description and Coding System (HS).
     *
     * @return the HS-code of the good
     */
    String getHsCode();

    /**
     * Get the name of the good in the supplied language.
     *
     * @param lang the language in which the result must present itself. If null,
     * a fallback language is used
     * @return the name in the specified output language, null if a translation
     * not available
     */
    String getName(ELanguage lang);
}
