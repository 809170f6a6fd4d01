/*
 * Enumerates the reference-data error codes; each constant carries a fixed message, which
 * getMessage returns under the shared IErrorMessage contract.
 */
package nl.raldarel.bics2.common.access.reference;

import nl.raldarel.bics2.common.type.IErrorMessage;

/**
 * Error codes for RDS.
 */
public enum ERdsError implements IErrorMessage {
    DUPLICATE_HULL_UID("Duplicate hull code found"),
    DUPLICATE_ADDRESS_ID("Duplicate address identification found"),
    INVALID_HULL_CODELIST("Code list of hull is invalid"),
    INVALID_HULL_TYPE("Hull type is invalid"),
    SENDER_ADDRESS_ALREADY_EXISTS("Another address with purpose home_account already exists"),
    AT_LEAST_ONE_SENDER_ADDRESS_NEEDED("Removing the sender address is not allowed");

    private final String message;

    ERdsError(final String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        // Returns the text given to the constructor unchanged, so the constant's name never
        // appears in the message.
        return this.message;
    }
}
