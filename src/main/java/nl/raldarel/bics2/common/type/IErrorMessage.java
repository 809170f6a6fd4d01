package nl.raldarel.bics2.common.type;

import java.io.Serializable;

/**
 * Serializable error message.
 */
public interface IErrorMessage extends Serializable {
    /**
     * @return the error message
     */
    String getMessage();
}
