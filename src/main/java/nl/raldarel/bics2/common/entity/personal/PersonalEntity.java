/*
 * Base class for persisted personal entities: JPA maps its inherited state into each subclass's
 * table rather than into a table of its own. The no-argument constructor passes isErased false and
 * no lastModified time. Subclasses must supply setDomainKey and getExternalKey.
 */
package nl.raldarel.bics2.common.entity.personal;

import javax.persistence.MappedSuperclass;

import nl.raldarel.bics2.common.entity.DomainEntity;
import nl.raldarel.bics2.common.entity.IEqualsOnContent;

import org.joda.time.DateTime;

@MappedSuperclass
public abstract class PersonalEntity extends DomainEntity implements IEqualsOnContent<PersonalEntity> {
	protected PersonalEntity() {
		super(false, null);
	}

	public PersonalEntity(final boolean isErased, final DateTime lastModified) {
		super(isErased, lastModified);
	}

	public abstract void setDomainKey(String domainKey);

	public abstract String getExternalKey();

}
