/*
 * Consignment handling; Consignment stores it by name, defaulting to TRANSIT.
 */
package nl.raldarel.bics2.common.entity.file;

public enum ECargoStatus {
    LOAD, DISCHARGE, TRANSIT
}
