package nl.raldarel.bics2.common.convoy;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import nl.raldarel.bics2.common.access.config.IConfigQueryService;
import nl.raldarel.bics2.common.config.VesselTypeConfig;
import nl.raldarel.bics2.common.config.VesselTypeConfigEntry;
import nl.raldarel.bics2.common.entity.file.Vessel;
import nl.raldarel.bics2.common.entity.refdata.VesselType;
import nl.raldarel.bics2.common.util.Strings;

/**
 * A class that can calculate the convoy dimensions for a given list of vessels. <br>
 * 
 */
public final class ConvoyDimensionsCalculator {

	private final IConfigQueryService configService;

	/**
	 * Instantiates a new convoy dimensions calculator.
	 * 
	 * @param configService
	 *            the config service.
	 */
	@Inject
	public ConvoyDimensionsCalculator(final IConfigQueryService configService) {
		this.configService = configService;
	}

	/**
	 * Computes the natural convoy dimensions (no overrides).
	 * 
	 * @param vesselType
	 *            the vessel type of the convoy.
	 * @param vessels
	 *            the vessels in the convoy.
	 * @param isLongFormation
	 *            <code>true</code> if the formation of the convoy is long, wide otherwise.
	 * @return the convoy dimensions.
	 * @throws UnsupportedConvoyTypeException
	 *             when the given vessel type is unsupported.
	 */
	public ConvoyDimensions computeConvoyDimensions(final VesselType vesselType, final Iterable<Vessel> vessels, final boolean isLongFormation)
		throws UnsupportedConvoyTypeException {
		Preconditions.checkNotNull(vesselType, "vesselType cannot be null");

		// The first vessel in iteration order names the convoy. With no vessels this stays null,
		// and the null check in calculateDimensions throws. That check runs only after the type
		// lookup, so an unknown type still throws UnsupportedConvoyTypeException first.
		ConvoyDimensions namingVesselDimensions = null;
		Collection<ConvoyDimensions> otherVesselDimensions = new ArrayList<>();
		for (Vessel v : vessels) {
			if (namingVesselDimensions == null) {
				namingVesselDimensions = ConvoyDimensions.fromVessel(v);
			} else {
				otherVesselDimensions.add(ConvoyDimensions.fromVessel(v));
			}
		}

		// The vessel type's rpssId is the convoy type code looked up in the configuration.
		return computeConvoyDimensions(vesselType.getRpssId(), namingVesselDimensions, otherVesselDimensions, isLongFormation);
	}

	/**
	 * Computes the natural convoy dimensions (no overrides).
	 * 
	 * @param convoyTypeCode
	 *            the code of the convoy type.
	 * @param namingVesselDimensions
	 *            the dimensions of the vessel which gives the name to the convoy.
	 * @param otherVesselDimensions
	 *            the dimensions of the other vessels in the convoy (may be <code>null</code> when the convoy is a single vessel)
	 * @param isLongFormation
	 *            <code>true</code> if the formation of the convoy is long, wide otherwise.
	 * @return the convoy dimensions.
	 * @throws UnsupportedConvoyTypeException
	 *             when the given convoy type is unsupported.
	 * @throws IllegalArgumentException
	 *             when the convoyTypeCode is null or empty
	 */
	public ConvoyDimensions computeConvoyDimensions(final String convoyTypeCode, final ConvoyDimensions namingVesselDimensions,
		final Collection<ConvoyDimensions> otherVesselDimensions, final boolean isLongFormation) throws UnsupportedConvoyTypeException {
		Preconditions.checkArgument(!Strings.isNullOrBlank(convoyTypeCode), "convoyTypeCode cannot be null or empty");

		// The configuration is read on every call, so changes to vessel types apply to the next
		// computation.
		VesselTypeConfig vesselTypeConfiguration = this.configService.getGlobalConfig(VesselTypeConfig.class);
		VesselTypeConfigEntry convoyCfgEntry = vesselTypeConfiguration.findConvoyConfigEntry(convoyTypeCode);
		if (convoyCfgEntry == null) {
			throw new UnsupportedConvoyTypeException(convoyTypeCode);
		}

		return calculateDimensions(convoyCfgEntry, namingVesselDimensions, otherVesselDimensions, isLongFormation);
	}

	private static ConvoyDimensions calculateDimensions(final VesselTypeConfigEntry convoyTypeConfig,
		final ConvoyDimensions namingVesselDimensions, final Iterable<ConvoyDimensions> otherVesselDimensions, final boolean isLongFormation) {
		// Required even with separate naming, because its dimensions are added afterwards.
		Preconditions.checkNotNull(namingVesselDimensions, "nameGivingVesselDimensions cannot be null");

		// create a list of all the dimensions
		List<ConvoyDimensions> vesselDimensions = new ArrayList<>();
		// With separate naming, the naming vessel stays out of the rows and is combined further
		// down.
		if (!convoyTypeConfig.isSeparateNaming()) {
			vesselDimensions.add(namingVesselDimensions);
		}
		if (otherVesselDimensions != null) {
			for (ConvoyDimensions dimensions : otherVesselDimensions) {
				vesselDimensions.add(dimensions);
			}
		}

		// sort the vessel descending based on width, if the same width, then the longest is put first
		Collections.sort(vesselDimensions, (d1, d2) -> {
			// Widest first, then longest, so the widest vessels start the rows.
			int widthCompareResult = Double.compare(d2.getWidthCm(), d1.getWidthCm());
			return widthCompareResult != 0 ? widthCompareResult : Double.compare(d2.getLengthCm(), d1.getLengthCm());
		});

		// Stays all zero when no vessels go into the formation, for example with separate naming
		// and no other vessels.
		ConvoyDimensions resultDimensions = new ConvoyDimensions(0, 0, 0, 0);
		if (!vesselDimensions.isEmpty()) {
			int width = isLongFormation ? convoyTypeConfig.getMaxWidthLong() : convoyTypeConfig.getMaxWidthWide();
			// Rows are capped by the vessel count. Example: 5 vessels with a configured width of 2
			// give 2 rows. A configured width of 0 or less makes the formation constructor throw.
			int nrOfRows = Math.min(width, vesselDimensions.size());

			// combine the vessel dimensions into a convoy
			ConvoyVesselFormation formation = new ConvoyVesselFormation(nrOfRows);
			// Example with 2 rows: A (1140 wide, 8500 long), B (1140, 8000), C (950, 6000) give
			// rows [A] and [B, C]. The result is width 2280 and length 14000.
			for (ConvoyDimensions dimensions : vesselDimensions) {
				formation.appendToShortestRow(dimensions);
			}

			resultDimensions = formation.getDimensions();
		}

		// incorporate naming vessel dimensions when these dimensions are not part of the vessel entities for the convoy
		if (convoyTypeConfig.isSeparateNaming()) {
			// The naming vessel is placed in line with the formation. Its length is added, while
			// draught, height and width take the larger value. Example: 14000 + 3000 gives a
			// length of 17000.
			resultDimensions.setLengthCm(resultDimensions.getLengthCm() + namingVesselDimensions.getLengthCm());
			resultDimensions.setDraughtCm(Math.max(resultDimensions.getDraughtCm(), namingVesselDimensions.getDraughtCm()));
			resultDimensions.setHeightCm(Math.max(resultDimensions.getHeightCm(), namingVesselDimensions.getHeightCm()));
			resultDimensions.setWidthCm(Math.max(resultDimensions.getWidthCm(), namingVesselDimensions.getWidthCm()));
		}

		return resultDimensions;
	}
	
	/**
	 * Indicates if it convoy type supports long formation.
	 * 
	 * @param rpssId the rpssId of the convoy type.
	 * @return <code>true</code> if convoy supports long formation, <code>false</code> otherwise.
	 */
	public boolean isLongFormationPossible(final String rpssId) {
		VesselTypeConfig vesselTypeConfiguration = this.configService.getGlobalConfig(VesselTypeConfig.class);
		VesselTypeConfigEntry convoyCfgEntry = vesselTypeConfiguration.findConvoyConfigEntry(rpssId);
		if (convoyCfgEntry == null) {
			return false;
		}
		// Long formation is only possible when the long and wide widths differ. An unknown type
		// gives false instead of an exception.
		return convoyCfgEntry.getMaxWidthWide() != convoyCfgEntry.getMaxWidthLong();
	}
}
