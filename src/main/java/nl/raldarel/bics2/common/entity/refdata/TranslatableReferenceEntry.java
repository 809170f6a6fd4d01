package nl.raldarel.bics2.common.entity.refdata;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;

import nl.raldarel.bics2.common.entity.ELanguage;

import org.joda.time.DateTime;

/**
 * Abstract reference entity that has a locally language-specific name, and names in other
 * languages
 * which are optional. Use {@link ELanguage} to switch between these names.
 */
@MappedSuperclass
public abstract class TranslatableReferenceEntry extends ReferenceEntity {

    /**
     * Shared length limit for all five name columns; a longer name does not fit the column.
     */
    private static final int MAX_NAME_LENGTH = 255;

    /**
     * Only the local name is non-null in the table, which is why getName falls back to it.
     */
    @Column(length = MAX_NAME_LENGTH, nullable = false)
    protected String nameLocal;
    @Column(length = MAX_NAME_LENGTH)
    protected String nameNl;
    @Column(length = MAX_NAME_LENGTH)
    protected String nameDe;
    @Column(length = MAX_NAME_LENGTH)
    protected String nameEn;
    @Column(length = MAX_NAME_LENGTH)
    protected String nameFr;

    /**
     * Constructor
     *
     * @param isErased whether the domain entity is seen as removed from the reference data set
     * @param lastModified last modified date, this may be based on the version date of the reference
     *            data set
     */
    public TranslatableReferenceEntry(boolean isErased, DateTime lastModified) {
        super(isErased, lastModified);
    }

    protected TranslatableReferenceEntry() {
        // required by JPA
    }

    /**
     * @return the name in the default locally applicable language
     */
    public final String getNameLocal() {
        return nameLocal;
    }

    /**
     * See {@link #getNameLocal()}
     *
     * @param nameLocal Name in local language.
     */
    public final void setNameLocal(String nameLocal) {
        this.nameLocal = nameLocal;
    }

    /**
     * @return the Dutch name
     */
    public final String getNameNl() {
        return nameNl;
    }

    /**
     * See {@link #getNameNl()}
     *
     * @param nameNl Dutch name.
     */
    public final void setNameNl(String nameNl) {
        this.nameNl = nameNl;
    }

    /**
     * @return the German name
     */
    public final String getNameDe() {
        return nameDe;
    }

    /**
     * See {@link #getNameDe()}
     *
     * @param nameDe German name.
     */
    public final void setNameDe(String nameDe) {
        this.nameDe = nameDe;
    }

    /**
     * @return the English name
     */
    public final String getNameEn() {
        return nameEn;
    }

    /**
     * See {@link #getNameEn()}
     *
     * @param nameEn English name.
     */
    public final void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    /**
     * @return the French name
     */
    public final String getNameFr() {
        return nameFr;
    }

    /**
     * See {@link #getNameFr()}
     *
     * @param nameFr French name.
     */
    public final void setNameFr(String nameFr) {
        this.nameFr = nameFr;
    }

    /**
     * Returns the name matching the given language.
     *
     * @param language the language to get the name for, or {@code null} for the local name.
     * @return the name or {@code null} if the name is not translated for the requested language
     */
    public final String getName(ELanguage language) {
        // Checked first because switching on a null enum throws NullPointerException; null means
        // the local name.
        if (language == null) {
            return nameLocal;
        }
        // A language without its own translation returns null here. It does not fall back to the
        // local name.
        switch (language) {
            case DE:
                return nameDe;
            case EN:
                return nameEn;
            case FR:
                return nameFr;
            case NL:
                return nameNl;
            // A constant later added to ELanguage without a case here gets the local name, not
            // null.
            default:
                return nameLocal;
        }
    }
}
