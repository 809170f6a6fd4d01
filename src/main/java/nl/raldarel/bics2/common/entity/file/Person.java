/*
 * Maps a person on a voyage's passenger or crew list to a database entity holding name,
 * nationality, birth data, identity document and embarkation and disembarkation locations. Every
 * Person must point to a PersonExtension, which supplies the voyage and person type; many Person
 * rows may share one extension through the many-to-one link. Plain setters change single fields,
 * while setName and setIdDocumentDetails replace a group of related fields in one call.
 */
package nl.raldarel.bics2.common.entity.file;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.ForeignKey;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import nl.raldarel.bics2.common.entity.BaseEntity;
import nl.raldarel.bics2.common.entity.refdata.Country;
import nl.raldarel.bics2.common.entity.refdata.Location;

import org.joda.time.DateTime;

@Entity
public final class Person extends BaseEntity
{
    /**
     * The public limits are readable by other code, for example to trim input to the column sizes
     * below before saving; the private ones only size columns here.
     */
    public static final int MAX_FIRSTNAME_LEN = 35;
    public static final int MAX_SURNAME_LEN = 35;
    public static final int MAX_IDDOC_NR_LEN = 35;
    private static final int MAX_PREFIX_LEN = 35;
    private static final int MAX_PLACEOFBIRTH_LEN = 35;
    /**
     * An enum stored by name must have a name of at most this many characters to fit its column.
     */
    private static final int MAX_IDDOC_TYPE_LEN = 25;
    private static final int MAX_RANK_LEN = 256;

    @Column(length = MAX_FIRSTNAME_LEN)
    private String firstName;

    /**
     * Surname is the only required name part, so a Person built with the no-argument constructor
     * must get a surname before it is saved.
     */
    @Column(length = MAX_SURNAME_LEN, nullable = false)
    private String surname;

    @Column(length = MAX_PREFIX_LEN)
    private String prefix;
    
    @ManyToOne
    @JoinColumn(name = "country_key", foreignKey = @ForeignKey(name = "fk_passenger_country"))
    private Country nationality;

    @Column
    private DateTime dateOfBirth;

    @Column(length = MAX_PLACEOFBIRTH_LEN)
    private String placeOfBirth;

    /**
     * Required: a Person cannot be persisted without a PersonExtension, and the foreign key column
     * is declared non-null.
     */
    @ManyToOne(optional = false)  
    @JoinColumn(name = "person_extension_key", nullable = false, foreignKey = @ForeignKey(name = "fk_prns_prsn_ext"))
    private PersonExtension personExtension;

    /**
     * Both locations are optional and point to shared Location reference data, so clearing them
     * only nulls the key and leaves the Location row in place.
     */
    @ManyToOne(optional = true)
    @JoinColumn(name = "embarkation_key", nullable = true, foreignKey = @ForeignKey(name = "fk_prsn_embarkation"))
    private Location embarkation;
    
    @ManyToOne(optional = true)
    @JoinColumn(name = "disembarkation_key", nullable = true, foreignKey = @ForeignKey(name = "fk_prsn_disembarkation"))
    private Location disembarkation;

    @Column(length = MAX_IDDOC_NR_LEN)
    private String idDocNumber;

    /**
     * Stored as the enum constant's name rather than its ordinal, so reordering the enum does not
     * change stored values, but renaming a constant does.
     */
    @Column(length = MAX_IDDOC_TYPE_LEN)
    @Enumerated(EnumType.STRING)
    private EIdDocumentType idDocType;

    @Column
    private DateTime idDocExpDate;

    @Column(length = MAX_RANK_LEN)
    private String rank;
    
    /**
     * Sets only the surname; every other field, including the required extension, stays null until
     * set.
     */
    public Person(String surname)
    {
        this.surname = surname;
    }
    
    public Person()
    {
    }
    
    public String getFirstName()
    {
        return firstName;
    }

    public void setFirstName(String firstName)
    {
        this.firstName = firstName;
    }
    
    public String getSurname()
    {
        return surname;
    }

    public void setSurname(String surname)
    {
        this.surname = surname;
    }

    public String getPrefix()
    {
        return prefix;
    }

    public void setPrefix(String prefix)
    {
        this.prefix = prefix;
    }
    
    public Country getNationality()
    {
        return nationality;
    }

    public void setNationality(Country nationality)
    {
        this.nationality = nationality;
    }

    public DateTime getDateOfBirth()
    {
        return dateOfBirth;
    }

    public void setDateOfBirth(DateTime dateOfBirth)
    {
        this.dateOfBirth = dateOfBirth;
    }

    public String getPlaceOfBirth()
    {
        return placeOfBirth;
    }

    public void setPlaceOfBirth(String placeOfBirth)
    {
        this.placeOfBirth = placeOfBirth;
    }

    public PersonExtension getPersonExtension()
    {
        return personExtension;
    }

    public void setPersonExtension(PersonExtension personExtension)
    {
        this.personExtension = personExtension;
    }

    /**
     * Reads the embarkation field; the accessor name differs from the field and column name.
     */
    public Location getEmbarkPort()
    {
        return embarkation;
    }

    public void setEmbarkPort(Location embarkPort)
    {
        this.embarkation = embarkPort;
    }
    
    public Location getDisembarkPort()
    {
        return disembarkation;
    }

    public void setDisembarkPort(Location disembarkPort)
    {
        this.disembarkation = disembarkPort;
    }
    
    public String getIdDocNumber()
    {
        return idDocNumber;
    }

    public void setIdDocNumber(String idDocNumber)
    {
        this.idDocNumber = idDocNumber;
    }

    public EIdDocumentType getIdDocType()
    {
        return idDocType;
    }

    public void setIdDocType(EIdDocumentType idDocType)
    {
        this.idDocType = idDocType;
    }

    public String getRank()
    {
        return rank;
    }

    public void setRank(String rank)
    {
        this.rank = rank;
    }
    
    public DateTime getIdDocExpDate()
    {
        return idDocExpDate;
    }

    public void setIdDocExpDate(DateTime idDocExpDate)
    {
        this.idDocExpDate = idDocExpDate;
    }
    
    /**
     * Overwrites all three name parts, so passing null for firstName or prefix clears the stored
     * value rather than keeping it.
     */
    public void setName(String surname, String firstName, String prefix)
    {
        this.surname = surname;
        this.firstName = firstName;
        this.prefix = prefix;
    }
    
    /**
     * Replaces type, number and expiry together; a null argument clears that part instead of
     * leaving it unchanged.
     */
    public void setIdDocumentDetails(EIdDocumentType idDocType, String idDocNumber, DateTime idDocExpDate)
    {
        this.idDocType = idDocType;
        this.idDocNumber = idDocNumber;
        this.idDocExpDate = idDocExpDate;
    }
}
