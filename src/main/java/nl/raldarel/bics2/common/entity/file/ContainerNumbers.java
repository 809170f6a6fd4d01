/*
 * Embeddable counts of containers in three categories, each nullable; hasContainers tells whether
 * any count is above zero.
 */
package nl.raldarel.bics2.common.entity.file;

import java.io.Serializable;

import javax.persistence.Embeddable;

@Embeddable
public final class ContainerNumbers implements Serializable {
    /**
     * Public names of the three fields below, spelled exactly as the field names.
     */
    public static final String NB2029_FIELD = "nb2029";
    public static final String NB3039_FIELD = "nb3039";
    public static final String NB40EM_FIELD = "nb40em";

    private Integer nb2029;
    private Integer nb3039;
    private Integer nb40em;

    /** Required by hibernate */
    public ContainerNumbers() {
        // All three counts start as null, so hasContainers returns false.
        this(null, null, null);
    }

    public ContainerNumbers(Integer nb2029, Integer nb3039, Integer nb40em) {
        this.nb2029 = nb2029;
        this.nb3039 = nb3039;
        this.nb40em = nb40em;
    }
    
    /**
     * Null, zero and negative counts all count as none: (null, 0, 2) gives true, (null, 0, -1)
     * gives false.
     */
    public boolean hasContainers() {
        return isPositive(nb2029) || isPositive(nb3039) || isPositive(nb40em);
    }

    private static boolean isPositive(Integer number) {
        return number != null && number.intValue() > 0;
    }

    public Integer getNb2029() {
        return nb2029;
    }

    public void setNb2029(Integer nb2029) {
        this.nb2029 = nb2029;
    }

    public Integer getNb3039() {
        return nb3039;
    }

    public void setNb3039(Integer nb3039) {
        this.nb3039 = nb3039;
    }

    public Integer getNb40EM() {
        return nb40em;
    }

    public void setNb40EM(Integer nb40em) {
        this.nb40em = nb40em;
    }

    @Override
    public String toString() {
        // Nulls print as text, e.g. "20-30:null, 30-39:3, 40+:null".
        return "20-30:" + nb2029 + ", 30-39:" + nb3039 + ", 40+:" + nb40em;
    }
}
