package nl.raldarel.bics2.common.convoy;

import nl.raldarel.bics2.common.entity.file.Convoy;
import nl.raldarel.bics2.common.entity.file.Vessel;
import nl.raldarel.bics2.common.util.Objects;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Holds four dimensions for a convoy (or a single vessel) in centimeters.
 * <br>
 * The four dimensions for a convoy are : length, width, height and draught.
 * 
 */
public final class ConvoyDimensions {

	/**
	 * Mutable. ConvoyDimensionsCalculator adjusts a computed result in place through the setters.
	 */
	private int lengthCm;
	private int widthCm;
	private int draughtCm;
	private int heightCm;

	/**
	 * @param lengthCm
	 *            the length of the convoy (or single vessel).
	 * @param widthCm
	 *            the width of the convoy (or single vessel).
	 * @param heightCm
	 *            the height of the convoy (or single vessel).
	 * @param draughtCm
	 *            the draught of the convoy (or single vessel).
	 */
	public ConvoyDimensions(final int lengthCm, final int widthCm, final int heightCm, final int draughtCm) {
		this.lengthCm = lengthCm;
		this.widthCm = widthCm;
		this.heightCm = heightCm;
		this.draughtCm = draughtCm;
	}

	/**
	 * Creates a new convoy dimensions object with the dimensions of this object, and the (non-zero) dimensions of the {@code overrides} object.
	 * 
	 * @param overrides
	 *            the overrides.
	 * @return the new convoy dimensions object.
	 */
	public ConvoyDimensions override(final ConvoyDimensions overrides) {
		// Only strictly positive override values win; zero or negative keeps this object's value.
		// Example: (1000, 500, 300, 200) overridden by (0, 600, 0, -1) gives (1000, 600, 300,
		// 200).
		int length = findNonZero(overrides.getLengthCm(), this.lengthCm);
		int width = findNonZero(overrides.getWidthCm(), this.widthCm);
		int height = findNonZero(overrides.getHeightCm(), this.heightCm);
		int draught = findNonZero(overrides.getDraughtCm(), this.draughtCm);

		return new ConvoyDimensions(length, width, height, draught);
	}

	private static int findNonZero(final int value1, final int value2) {
		if (value1 > 0) {
			return value1;
		} else {
			return value2;
		}
	}

	public int getLengthCm() {
		return this.lengthCm;
	}

	public int getWidthCm() {
		return this.widthCm;
	}

	public int getDraughtCm() {
		return this.draughtCm;
	}

	public int getHeightCm() {
		return this.heightCm;
	}

	public void setLengthCm(final int lengthCm) {
		this.lengthCm = lengthCm;
	}

	public void setWidthCm(final int widthCm) {
		this.widthCm = widthCm;
	}

	public void setDraughtCm(final int draughtCm) {
		this.draughtCm = draughtCm;
	}

	public void setHeightCm(final int heightCm) {
		this.heightCm = heightCm;
	}

	/**
	 * Constructs the convoy dimensions directly from a single vessel.
	 * 
	 * @param vessel
	 *            the vessel.
	 * @return the dimensions of the vessel.
	 */
	public static ConvoyDimensions fromVessel(final Vessel vessel) {
		// Missing values become 0. getHull() is called even when an actual height is present, so a
		// vessel must have a hull.
		return new ConvoyDimensions(getZeroWhenNull(vessel.getLengthCm()), getZeroWhenNull(vessel.getWidthCm()),
			getZeroWhenNull(Objects.findNonNull(vessel.getActualHeightCm(), vessel.getHull().getHeightCm())),
			getZeroWhenNull(vessel.getActualDraughtCm()));
	}

	/**
	 * Constructs the convoy dimensions directly from a convoy.
	 * 
	 * @param convoy
	 *            the convoy.
	 * @return the dimensions of the convoy.
	 */
	public static ConvoyDimensions fromConvoy(final Convoy convoy) {
		// Length and width come from the convoy's override fields, so a convoy without overrides
		// yields 0 for both.
		return new ConvoyDimensions(getZeroWhenNull(convoy.getOverrideLengthCm()), getZeroWhenNull(convoy.getOverrideWidthCm()),
			getZeroWhenNull(convoy.getActualHeightCm()), getZeroWhenNull(convoy.getActualDraughtCm()));
	}

	private static int getZeroWhenNull(final Integer value) {
		return value == null ? 0 : value;
	}

	/**
	 * ${@inheritDoc}
	 */
	@Override
	public String toString() {
		// Built by reflection, so every field appears without listing them here.
		return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}
}
