/*
 * Immutable holder pairing a tag with a text value and the EConfigValueType that describes it;
 * IConfigDataService reads and writes local configuration as lists of these.
 */
package nl.raldarel.bics2.common.access.config.type;

public final class FlatConfigItem {

	private final String tag;

	private final String value;

	private final EConfigValueType valueType;

	public FlatConfigItem(final String tag, final String value, final EConfigValueType valueType) {
		this.tag = tag;
		this.value = value;
		this.valueType = valueType;
	}

	public String getTag() {
		return tag;
	}

	public String getValue() {
		return value;
	}

	public EConfigValueType getValueType() {
		return valueType;
	}
}
