package nl.raldarel.bics2.common;

import com.google.common.base.Joiner;

import java.io.Serializable;

import nl.raldarel.bics2.common.type.IErrorMessage;

/**
 * Indicates that an operation was performed on a BICS2 voyage or on entity
 * outside the BICS2 voyage which failed.<br>
 * <br>
 * Use case: split the message for the user for two separated viewable parts:
 * message type(error) and additional info (subject). <br>
 */
public final class ValidationException extends Exception {
	private final IErrorMessage error;
	private final Serializable[] additionalInfo;

	/** @see ValidationException */
	public ValidationException(IErrorMessage error, Serializable... additionalInfo) {
		// The message is fixed at construction from the error text and the info values' string
		// forms.
		super(createMessage(error, additionalInfo));
		this.error = error;
		// Copied so later changes to the caller's array do not alter this exception; a null array
		// fails here.
		this.additionalInfo = additionalInfo.clone();
	}

	/** @see ValidationException */
	public ValidationException(IErrorMessage error, Throwable cause, Serializable... additionalInfo) {
		super(createMessage(error, additionalInfo), cause);
		this.error = error;
		this.additionalInfo = additionalInfo.clone();
	}

	private static String createMessage(IErrorMessage error, Serializable... additionalInfo) {
		// No trailing ": " when there is no additional info.
		if (additionalInfo.length == 0) {
			return error.getMessage();
		}

		// Null entries are skipped, e.g. "Hull not found" with ("X", null, 3) gives "Hull not
		// found: X, 3".
		return error.getMessage() + ": " + Joiner.on(", ").skipNulls().join(additionalInfo);
	}

	/** @return message type(error) */
	public IErrorMessage getError() {
		return error;
	}

	/** @return additional information about the error */
	public Serializable[] getAdditionalInfo() {
		// Returns a copy of the array; the elements themselves are shared.
		return additionalInfo.clone();
	}
}
