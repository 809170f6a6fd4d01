/*
 * Kinds of identity document, as plain constants with no attached data.
 */
package nl.raldarel.bics2.common.entity.file;

public enum EIdDocumentType {

    PASSPORT, DRIVERLICENCE, EUROIDCARD, SEAMANCARD
 

}
