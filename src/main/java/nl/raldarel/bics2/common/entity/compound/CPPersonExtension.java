/*
 * Wraps one PersonExtension with the persons it lists and the cargo voyage it belongs to. Its
 * editability and last port of call are derived from that voyage and, through it, from the file.
 */
package nl.raldarel.bics2.common.entity.compound;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import nl.raldarel.bics2.common.entity.file.Person;
import nl.raldarel.bics2.common.entity.file.PersonExtension;
import nl.raldarel.bics2.common.entity.refdata.Location;
import nl.raldarel.bics2.common.entity.voyage.EOperationalStatus;

/**
 * 
 * Wrapper class for person extensions that contains its list of individual persons.
 * 
 */
public final class CPPersonExtension {

    private final PersonExtension entity;
    /**
     * Mutable list that allPersons returns as is.
     */
    private final List<Person> persons = new ArrayList<>();
    private final CPCargoVoyage cpCargoVoyage;

    public CPPersonExtension(PersonExtension personExtension, CPCargoVoyage cpCargoVoyage) {
        this.entity = personExtension;
        this.cpCargoVoyage = cpCargoVoyage;
    }

    public PersonExtension entity() {
        return this.entity;
    }

    public CPPersonExtension addPerson(Person passenger) {
        this.persons.add(passenger);
        return this;
    }

    /**
     * Unlike addPerson(Person), this links the new person to the wrapped extension before adding
     * it.
     */
    public Person addPerson() {
        Person person = new Person();
        person.setPersonExtension(this.entity);
        this.persons.add(person);
        return person;
    }

    public CPPersonExtension addPersons(Collection<Person> added) {
        for (Person person : added) {
            addPerson(person);
        }
        return this;
    }

    public EOperationalStatus getOperationalStatus() {
        return this.entity.getOperationalStatus()
            .getValue();
    }

    public Collection<Person> allPersons() {
        return this.persons;
    }

    public CPPersonExtension clearPersons() {
        this.persons.clear();
        return this;
    }

    public CPCargoVoyage getCpCargoVoyage() {
        return cpCargoVoyage;
    }

    /**
     * @return the portOfCall specified on the last ERI, else the origin of the voyage.
     */
    public Location getLastPortOfCall() {
        // A previous port set on the extension wins; otherwise the location of the file's first
        // waypoint is used.
        if (this.entity.getPreviousPort() != null) {
            return this.entity.getPreviousPort();
        }
        return this.cpCargoVoyage.getOrigin()
            .getLocation();
    }

    public boolean isModifiable() {
        // Editing needs both this extension and its voyage to allow it; a locked file status then
        // blocks only when that voyage is the file's own cargo voyage.
        if (!getOperationalStatus().canEdit()) {
            return false;
        }
        CPCargoVoyage cv = getCpCargoVoyage();
        if (!cv.getOperationalStatus()
            .canEdit()) {
            return false;
        }

        CPBicsFile file = getCpCargoVoyage().getFile();
        // The file's status is read from the file's cargo voyage, so when cv is that voyage this
        // is cv's own status.
        return file.getOperationalStatus()
            .canEdit() || file.getCPCargoVoyage() != cv;
    }

    public String getCommonAccessReference() {
        return getCpCargoVoyage().getCommonAccessReference();
    }
}
