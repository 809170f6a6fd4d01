package nl.raldarel.bics2.common.entity.file;

import java.util.Objects;

import nl.raldarel.bics2.common.entity.refdata.ContainerType;

import org.apache.commons.lang3.builder.EqualsBuilder;

/**
 * Detached value describing the container of a good item. GoodItem builds a fresh one from its own
 * columns on every getContainer call and copies it back in setContainer, so changes made here
 * reach the entity only through setContainer.
 */
public final class Container {

	private String number;
	private ContainerType type;
	private GrossWeight grossWeight;
	private String stowageLocation;

	public Container(String number, ContainerType type, GrossWeight grossWeight, String stowageLocation) {
		this.number = number;
		this.type = type;
		this.stowageLocation = stowageLocation;
		this.grossWeight = grossWeight;
	}

	public String getNumber() {
		return number;
	}
	
	public ContainerType getType() {
		return type;
	}
	
	public String getStowageLocation() {
		return stowageLocation;
	}
	
	public GrossWeight getGrossWeight() {
		return grossWeight;
	}
	
	public void setNumber(String number) {
		this.number = number;
	}
	
	public void setType(ContainerType type) {
		this.type = type;
	}
	
	public void setStowageLocation(String stowageLocation) {
		this.stowageLocation = stowageLocation;
	}
	
	public void setGrossWeight(GrossWeight grossWeight) {
		this.grossWeight = grossWeight;
	}

	/**
	 * Hash and equality use the number alone, so containers with the same number but a different
	 * type or weight are equal; changing the number of an instance held in a hash set hides it
	 * from lookups.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(number);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		Container other = (Container) obj;
		return new EqualsBuilder()
		        .append(number, other.number)
		        .isEquals();
	}
	
}
