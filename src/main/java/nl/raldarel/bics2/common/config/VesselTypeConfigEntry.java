package nl.raldarel.bics2.common.config;

import nl.raldarel.bics2.common.access.config.type.IConfig;
import nl.raldarel.bics2.common.config.annotation.ScomDoc;

/**
 * Represents entry for a vessel or convoy type.
 * 
 */
public final class VesselTypeConfigEntry implements IConfig {

	@ScomDoc("De identifier van het casco- of samensteltype waar deze configuratie voor van toepassing is.")
	private String vesselTypeId = "";
	@ScomDoc("Is het cascotype bedoeld voor zeevaart.")
	private boolean isMaritime;
	@ScomDoc("Is het cascotype een tanker.")
	private boolean isTank;
	@ScomDoc("Is het cascotype onderdeel van een duw- of sleepbootsamenstelling.")
	private boolean pushTow;
	@ScomDoc("Is het type van toepassing op een samenstel.")
	private boolean isConvoy;
	@ScomDoc("Beschikt het vaartuig over een eigen aandrijving.")
	private boolean isPowered;
	/**
	 * When set, ConvoyDimensionsCalculator leaves the naming vessel out of the formation. It then
	 * adds that vessel's length to the formation length.
	 */
	@ScomDoc("Geeft aan of het naamgevend schip voor of achter andere vaartuigen gekoppeld wordt.")
	private boolean separateNaming;
	@ScomDoc("Het aantal vaartuigen waar uit het type bestaat.")	
	private int nrOfVessels;
	/**
	 * The calculator uses maxWidthLong for a long formation and maxWidthWide otherwise. If both
	 * are equal, long formation is reported as not possible.
	 */
	@ScomDoc("Het maximaal aantal vaartuigen naast elkaar binnen het samensteltype in geval van een lang samenstel")	
	private int maxWidthLong;
	@ScomDoc("Het maximaal aantal vaartuigen naast elkaar binnen het samensteltype in geval van een breed samenstel")	
	private int maxWidthWide;

	/**
	 * Builder for {@link VesselTypeConfigEntry}.
	 * 
	 */
	public static final class Builder {

		/**
		 * The builder fills one instance and build() returns that same instance. Calling a setter
		 * after build() changes the entry already returned, and repeated builds return one object.
		 */
		private final VesselTypeConfigEntry entry = new VesselTypeConfigEntry();

		/**
		 * Instantiates a new builder.
		 * 
		 * @param vesselTypeId
		 *            the vesseltype id
		 * @param nrOfVessels
		 *            the nr of vessels in vesseltype
		 * @param defaultWidth
		 *            the default maximum width to apply to long and wide formation if not filled in
		 */
		public Builder(final String vesselTypeId, final int nrOfVessels, final int defaultWidth) {
			this.entry.vesselTypeId = vesselTypeId;
			this.entry.nrOfVessels = nrOfVessels;
			// defaultWidth seeds both widths. withMaxWidthBroad and withMaxWidthLong can then
			// override each one separately.
			this.entry.maxWidthWide = defaultWidth;
			this.entry.maxWidthLong = defaultWidth;
		}

		/**
		 * @param val
		 *            the maritime to set.
		 */
		public Builder maritime(final boolean val) {
			this.entry.isMaritime = val;
			return this;
		}

		/**
		 * @param val
		 *            the tank to set.
		 */
		public Builder tank(final boolean val) {
			this.entry.isTank = val;
			return this;
		}

		/**
		 * @param val
		 *            the pushTow to set.
		 */
		public Builder pushTow(final boolean val) {
			this.entry.pushTow = val;
			return this;
		}

		/**
		 * @param val
		 *            the powered to set.
		 */
		public Builder powered(final boolean val) {
			this.entry.isPowered = val;
			return this;
		}

		/**
		 * @param val
		 *            the convoy to set.
		 */
		public Builder convoy(final boolean val) {
			this.entry.isConvoy = val;
			return this;
		}

		/**
		 * @param val
		 *            the separateNaming to set.
		 */
		public Builder separateNaming(final boolean val) {
			this.entry.separateNaming = val;
			return this;
		}

		/**
		 * @param maxWidthBroad
		 *            the max number of convoy vessels placed next to each other.
		 * @return this
		 */
		public Builder withMaxWidthBroad(final int maxWidthBroad) {
			// "Broad" here sets the wide width.
			this.entry.maxWidthWide = maxWidthBroad;
			return this;
		}

		/**
		 * @param maxWidthLong
		 *            the max number of convoy vessels placed next to each other.
		 * @return this
		 */
		public Builder withMaxWidthLong(final int maxWidthLong) {
			this.entry.maxWidthLong = maxWidthLong;
			return this;
		}

		/**
		 * Builds the configuration entry.
		 * 
		 * @return the built instance
		 */
		public VesselTypeConfigEntry build() {
			return this.entry;
		}
	}

	public String getVesselTypeId() {
		return vesselTypeId;
	}

	public boolean isMaritime() {
		return this.isMaritime;
	}

	public boolean isTank() {
		return this.isTank;
	}

	public boolean isPushTow() {
		return this.pushTow;
	}

	public boolean isConvoy() {
		return this.isConvoy;
	}

	public boolean isPowered() {
		return isPowered;
	}

	public int getNrOfVessels() {
		return nrOfVessels;
	}

	public int getMaxWidthWide() {
		return maxWidthWide;
	}

	public int getMaxWidthLong() {
		return maxWidthLong;
	}

	public boolean isSeparateNaming() {
		return separateNaming;
	}

}
