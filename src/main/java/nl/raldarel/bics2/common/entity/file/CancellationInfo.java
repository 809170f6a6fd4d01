package nl.raldarel.bics2.common.entity.file;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;

import nl.raldarel.bics2.common.entity.BaseEntity;

/** Database entity class for the information about a file's cancellation. */
@Entity
public final class CancellationInfo extends BaseEntity {

	/** Maximum length for value of cancel text. */
	private static final int MAX_CANCEL_TEXT_LENGTH = 70;

	/** Maximum length of cancel reason. */
	private static final int MAX_CANCEL_REASON_LENGTH = 3;

	/** The reason why the file is cancelled. */
	@Enumerated(EnumType.STRING)
	@Column(length = MAX_CANCEL_REASON_LENGTH, nullable = false)
	private ECancelReason cancelReason;

	/** Free text that can be used by the message originator. */
	@Column(length = MAX_CANCEL_TEXT_LENGTH, nullable = false)
	private String cancelText;

	/** @return The reason why the file is cancelled. */
	public ECancelReason getCancelReason() {
		return cancelReason;
	}

	/** @param cancelReason The reason why the file is cancelled. */
	public void setCancelReason(final ECancelReason cancelReason) {
		// The reason is stored by constant name in a non-null column three characters long. Each
		// ECancelReason name must fit in three characters, and a null reason fails when written.
		this.cancelReason = cancelReason;
	}

	/** @return Message originator personal free text. */
	public String getCancelText() {
		return cancelText;
	}

	/** @param cancelText Message originator personal free text. */
	public void setCancelText(final String cancelText) {
		// Required by the column and limited to 70 characters; neither rule is checked by this
		// setter.
		this.cancelText = cancelText;
	}
}
