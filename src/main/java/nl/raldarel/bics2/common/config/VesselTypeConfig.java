package nl.raldarel.bics2.common.config;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import nl.raldarel.bics2.common.access.config.type.GroupConfig;
import nl.raldarel.bics2.common.access.config.type.IGlobalConfig;
import nl.raldarel.bics2.common.config.annotation.ScomDoc;

/**
 * Use this config to define additional set of vessel or convoy types.
 * 
 */
@GroupConfig("am_vessel_types")
public final class VesselTypeConfig implements IGlobalConfig {

	@ScomDoc("Een lijst van configuraties voor samenstel en casco types. Deze wordt toegepast bij het automatisch bepalen van samensteltypes en bijbehorende afmetingen.")
	private List<VesselTypeConfigEntry> cfgEntries = new ArrayList<>();

	public VesselTypeConfig() {
		super();
	}

	/**
	 * Entries are collected through an ImmutableMap keyed by vessel type id. A duplicate id makes
	 * build() throw IllegalArgumentException and a null id throws NullPointerException.
	 * First-insertion order is kept.
	 */
	public VesselTypeConfig(final List<VesselTypeConfigEntry> attributeEntries) {
		ImmutableMap.Builder<String, VesselTypeConfigEntry> builder = ImmutableMap.builder();
		for (VesselTypeConfigEntry entry : attributeEntries) {
			builder.put(entry.getVesselTypeId(), entry);
		}
		this.cfgEntries.addAll(builder.build().values());
	}

	/**
	 * Tries to find the convoy attribute configuration for the given convoy type.
	 * 
	 * @param vesselTypeId
	 *            the convoy type
	 * @return the found configuration, or <code>null</code> if no configuration exists for the given convoy type
	 */
	public VesselTypeConfigEntry findConvoyConfigEntry(final String vesselTypeId) {
		// Linear scan where the first match wins. A null id never matches, so the result is null.
		for (VesselTypeConfigEntry entry : this.cfgEntries) {
			if (entry.getVesselTypeId().equals(vesselTypeId)) {
				return entry;
			}
		}
		return null;
	}

	/**
	 * Gets all convoy attribute configurations in this config entry.
	 * 
	 * @return all convoy attributes, as an immutable collection
	 */
	public Collection<VesselTypeConfigEntry> allConvoyAttributes() {
		// Returns only entries flagged as convoy; plain vessel types are left out.
		ImmutableList.Builder<VesselTypeConfigEntry> convoyBuilder = ImmutableList.builder();
		for (VesselTypeConfigEntry entry : this.cfgEntries) {
			if (entry.isConvoy()) {
				convoyBuilder.add(entry);
			}
		}
		return convoyBuilder.build();
	}
}
