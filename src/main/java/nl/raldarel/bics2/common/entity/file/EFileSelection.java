package nl.raldarel.bics2.common.entity.file;

/** Whether
 * 'Transport of Persons'
 * 'Cargo aboard sea-fairing ships and barges'
 * is relevant
 * */
public enum EFileSelection {
    /**
     * CARGO selects the cargo part, PERSONS the transport of persons.
     */
    CARGO, PERSONS
}
