/*
 * Holds the voyage-level details shared by one or more Person rows: the owning CargoVoyage, the
 * person type, a number, an optional previous port and an optional first reporting point. As a
 * ReportingUnitEntity it fills in the abstract reporting methods, reporting itself as a PAXLST
 * message and taking its dossier id from the voyage.
 */
package nl.raldarel.bics2.common.entity.file;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.ForeignKey;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import nl.raldarel.bics2.common.entity.message.EMessageType;
import nl.raldarel.bics2.common.entity.refdata.Location;
import nl.raldarel.bics2.common.entity.refdata.ReportingPoint;

@Entity
public final class PersonExtension extends ReportingUnitEntity
{
    /**
     * Limits the number column to this many characters.
     */
    private static final int MAX_NUMBER_LEN = 17;

    @ManyToOne(optional = false)
    @JoinColumn(name = "cargo_voyage_key", nullable = false, foreignKey = @ForeignKey(name = "fk_pe_cargovoyage"))
    private CargoVoyage voyage;

    @Enumerated(EnumType.STRING)
    @Column(nullable = false)
    private EPersonType personType;

    @Column(length = MAX_NUMBER_LEN)
    private String number;

    @ManyToOne(optional = true)
    @JoinColumn(name = "previous_port_key", nullable = true, foreignKey = @ForeignKey(name = "fk_pe_previousport"))
    private Location previousPort;

    @ManyToOne(optional = true)
    @JoinColumn(name = "first_reporting_point_key", nullable = true, foreignKey = @ForeignKey(name = "fk_pe_firstrp"))
    private ReportingPoint firstReportingPoint;

    /**
     * Leaves voyage and person type null, which both columns forbid, so only the persistence
     * provider should create instances this way.
     */
    private PersonExtension()
    {    
        /* This is for JPA / Hibernate only */
    }

    public PersonExtension(CargoVoyage voyage, EPersonType personType)
    {
        this.voyage = voyage;
        this.personType = personType;
    }

    public CargoVoyage getVoyage()
    {
        return voyage;
    }

    public void setNumber(String number)
    {
        this.number = number;
    }

    public Location getPreviousPort()
    {
        return previousPort;
    }

    public void setPreviousPort(Location previousPort)
    {
        this.previousPort = previousPort;
    }

    public EPersonType getPersonType()
    {
        return personType;
    }

    @Override
    public ReportingPoint getFirstReportingPoint()
    {
        return this.firstReportingPoint;
    }

    @Override
    public void setFirstReportingPoint(ReportingPoint reportingPoint)
    {
        this.firstReportingPoint = reportingPoint;
    }

    @Override
    public EMessageType getMessageType()
    {
    	// Returns the same message type for every instance, whatever the person type.
    	return EMessageType.PAXLST;
    }

    @Override
    public int getDossierId()
    {
        // Reads through to the voyage, so the voyage must be set; an instance built with a null
        // voyage fails here.
        return this.voyage.getDossierId();
    }

    @Override
    public String getNumber()
    {
        return this.number;
    }
}
