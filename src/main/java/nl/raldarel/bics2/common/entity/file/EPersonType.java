/*
 * Roles a person aboard can have: passenger, crew or stowaway.
 */
package nl.raldarel.bics2.common.entity.file;

public enum EPersonType {
    PASSENGER, CREW, STOWAWAY
}
