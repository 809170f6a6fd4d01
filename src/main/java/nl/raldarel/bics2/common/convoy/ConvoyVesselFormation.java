package nl.raldarel.bics2.common.convoy;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A helper class to create a convoy out of vessel dimensions into a formation with a number of rows.
 * 
 */
final class ConvoyVesselFormation {

	/**
	 * Each row is a line of vessels placed end to end, and rows lie side by side. Row lengths
	 * therefore add up, and widths add up across rows at the same position.
	 */
	private final List<List<ConvoyDimensions>> vesselRows = new ArrayList<>();

	/**
	 * Instantiates a new convoy vessel formation.
	 * 
	 * @param numberOfRows
	 *            the number of rows.
	 */
	ConvoyVesselFormation(final int numberOfRows) {
		// Zero or fewer rows throws IllegalArgumentException.
		Preconditions.checkArgument(numberOfRows > 0, "numberOfRows must be greater than 0");
		for (int i = 0; i < numberOfRows; i++) {
			this.vesselRows.add(new ArrayList<>());
		}
	}

	/**
	 * Appends a single vessel to the shortest row.
	 * 
	 * @param dimensions
	 *            the {@link ConvoyDimensions} to append.
	 */
	void appendToShortestRow(final ConvoyDimensions dimensions) {
		getShortestRow().add(dimensions);
	}

	/**
	 * Gets the shortest row.
	 * 
	 * @return the shortest row.
	 */
	private List<ConvoyDimensions> getShortestRow() {
		// Sorts the row list itself: fewest vessels first, then shortest total length. Vessels
		// spread evenly over the rows, with ties going to the shorter row. The changed row order
		// does not affect the totals.
		Collections.sort(this.vesselRows, Comparator.comparingInt(List<ConvoyDimensions>::size).thenComparingInt(ConvoyVesselFormation::calculateRowLength));
		return this.vesselRows.get(0);
	}

	/**
	 * Calculates the dimensions of the formation. The formation length will be the longest row.
	 * 
	 * @return the convoy dimensions.
	 */
	ConvoyDimensions getDimensions() {
		int height = calculateHeight();
		int draught = calculateDraught();
		int width = calculateWidth();
		int length = calculateLength();

		return new ConvoyDimensions(length, width, height, draught);
	}

	/**
	 * Calculates the formation width.
	 * 
	 * @return the formation width. The width per column is the sum of the individual vessel width per column, the maximum of this value is returned.
	 */
	private int calculateWidth() {
		int maxWidth = 0;
		// Each column is the vessels at the same position in every row. Shorter rows simply add
		// nothing to the later columns.
		for (int col = 0; col < getNumOfCols(); col++) {
			int width = 0;
			for (List<ConvoyDimensions> row : this.vesselRows) {
				if (row.size() > col) {
					width += row.get(col).getWidthCm();
				}
			}
			maxWidth = Math.max(maxWidth, width);
		}

		return maxWidth;
	}

	/**
	 * Calculates the formation length.
	 * 
	 * @return the formation length. The length per row is the sum of the individual vessel length per row, the maximum of this value is returned.
	 */
	private int calculateLength() {
		int maxLength = 0;
		for (List<ConvoyDimensions> row : this.vesselRows) {
			maxLength = Math.max(maxLength, calculateRowLength(row));
		}

		return maxLength;
	}

	/** Calculates the length of the given row. */
	private static int calculateRowLength(final List<ConvoyDimensions> row) {
		int length = 0;
		for (ConvoyDimensions dimensions : row) {
			length += dimensions.getLengthCm();
		}

		return length;
	}

	/**
	 * Calculates the formation height.
	 * 
	 * @return the formation height, which is the maximum height of all vessels in the formation.
	 */
	private int calculateHeight() {
		int maxHeight = 0;
		for (List<ConvoyDimensions> row : this.vesselRows) {
			for (ConvoyDimensions dimensions : row) {
				maxHeight = Math.max(maxHeight, dimensions.getHeightCm());
			}
		}

		return maxHeight;
	}

	/**
	 * Calculates the formation draught.
	 * 
	 * @return the formation draught, which is the maximum draught of all vessels in the formation.
	 */
	private int calculateDraught() {
		int maxDraught = 0;
		for (List<ConvoyDimensions> row : this.vesselRows) {
			for (ConvoyDimensions dimensions : row) {
				maxDraught = Math.max(maxDraught, dimensions.getDraughtCm());
			}
		}

		return maxDraught;
	}

	/** Gets the number of columns. */
	private int getNumOfCols() {
		// The number of columns equals the vessel count of the longest row. Empty rows count as 0.
		int maxCols = 0;
		for (List<ConvoyDimensions> row : this.vesselRows) {
			maxCols = Math.max(maxCols, row.size());
		}

		return maxCols;
	}
}
