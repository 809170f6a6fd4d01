package nl.raldarel.bics2.common.entity.refdata;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

import java.util.Objects;

/**
 * Consistent 'matching result' for partially or fully matching dangerous
 * goods based on UN number.
 *
 */
public final class DangerousGoodMatch {

    private final String unNr;
    /**
     * This one field holds either the ADN or the IMO class. Which reading applies is decided by
     * the adn flag, which the factory method sets.
     */
    private final String adnOrImoClass;
    private final String adnClassifCode;
    private final String packingGroup;
    private final boolean adn;
    
    private DangerousGoodMatch(String unNr, String adnOrImoClass, String adnClassifCode, String packingGroup, boolean adn) {
        this.unNr = unNr;
        this.adnOrImoClass = adnOrImoClass;
        this.adnClassifCode = adnClassifCode;
        this.packingGroup = packingGroup;
        this.adn = adn;
    }

    /**
     * Creates a new matching dangerous good based on IMO class info.
     *
     * @param unNr         the UN number of the matching entry (or null)
     * @param imoClass     the IMO class of the matching entry
     * @param packingGroup the packing group of the matching entry (or null)
     * @return the new matching IMO good
     */
    public static DangerousGoodMatch newImo(final String unNr, final String imoClass, final String packingGroup) {
        // IMO matches always answer true to isImoMatch. Unlike newAdn, the class is not checked
        // for null.
        return new DangerousGoodMatch(unNr, imoClass, null, packingGroup, false);
    }

    /**
     * Creates a new matching dangerous good based on ADN class info.
     *
     * @param unNr            the UN number of the matching entry (or null)
     * @param adnClass        the ADN class of the matching entry
     * @param adnClassifCode  the ADN classification code of the matching entry (or null)
     * @param packingGroup    the packing group of the matching entry (or null)
     * @return the new matching ADN good
     */
    public static DangerousGoodMatch newAdn(final String unNr, final String adnClass, final String adnClassifCode, final String packingGroup) {
        // A null ADN class throws NullPointerException with this message. The other arguments may
        // be null.
        Preconditions.checkNotNull(adnClass, "ADN class can't be null");
        return new DangerousGoodMatch(unNr, adnClass, adnClassifCode, packingGroup, true);
    }

    /**
     * Return true if this is the result of an ADN dangerous good match.
     *
     * @return true if ADN result
     */
    public boolean isAdnMatch() {
        // Set by newAdn, also when its classification code is null.
        return adn;
    }

    /**
     * Return true if this is the result of an IMO dangerous good match.
     *
     * @return true if IMO result
     */
    public boolean isImoMatch() {
        // This is the exact complement of isAdnMatch, so exactly one of the two is true for any
        // instance.
        return !adn;
    }

    /**
     * Matching UN number. Can be null
     *
     * @return UN number
     */
    public String getUnNr() {
        return unNr;
    }

    /**
     * Matching ADN class. ADN must be specified
     *
     * @return ADN class
     */
    public String getAdnClass() {
        // This returns the same field as getImoClass. Check isAdnMatch first to know which meaning
        // the value has.
        return adnOrImoClass;
    }

    /**
     * Matching IMO class. ADN must not be specified
     *
     * @return IMO class
     */
    public String getImoClass() {
        return adnOrImoClass;
    }

    /**
     * Matching ADN classification code
     *
     * @return may be null or empty
     */
    public String getAdnClassifCode() {
        return adnClassifCode;
    }

    /**
     * Matching packing group. Can be null
     *
     * @return packing group
     */
    public String getPackingGroup() {
        return packingGroup;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("unNr", unNr)
                .add("adnOrImoClass", adnOrImoClass)
                .add("adnClassifCode", adnClassifCode).add("packingGroup", packingGroup).toString();
    }
    
    @Override
    public int hashCode() {
        // This hashes exactly the fields that equals compares, so equal matches hash alike.
        return Objects.hash(unNr, adnOrImoClass, adnClassifCode, packingGroup, adn);
    }
    
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        
        // The class is final, so instanceof accepts only DangerousGoodMatch itself and never a
        // subclass.
        if (!(obj instanceof DangerousGoodMatch)) {
            return false;
        }
        
        final DangerousGoodMatch other = (DangerousGoodMatch) obj;
        return Objects.equals(this.unNr, other.unNr)
                && Objects.equals(this.adnOrImoClass, other.adnOrImoClass)
                && Objects.equals(this.adnClassifCode, other.adnClassifCode)
                && Objects.equals(this.packingGroup, other.packingGroup)
                && this.adn == other.adn;
    }
}
