package nl.raldarel.bics2.common.access.reference;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import nl.raldarel.bics2.common.EAMError;
import nl.raldarel.bics2.common.ValidationException;
import nl.raldarel.bics2.common.entity.BaseEntity;
import nl.raldarel.bics2.common.entity.DomainEntity;
import nl.technolution.core.Log;

import org.slf4j.Logger;

/**
 * Utility class to handle message processors when it is required to update reference-data.
 * It will iterate through all fields with {@link nl.raldarel.bics2.common.entity.DomainEntity} fields
 * of a given message and tests for the {@link nl.raldarel.bics2.common.entity.DomainEntity#isErased()}.
 * If it finds such an entity (that may no longer be used), it will retrieve the active instance using
 * the domain fields and replace the old entity reference with this active instance.
 */
public final class ReferenceDataRefresher {
    private static final Logger LOG = Log.getLogger();

    private final ICurrentRecordAccessor accessor;
    /**
     * Errors collect across every refresh call on this instance, which is why one instance serves
     * one message only.
     */
    private final RefreshResult refreshResult = new RefreshResult();

    /**
     * Interface to specify what this object requires for proper operation.
     */
    public interface ICurrentRecordAccessor {
        /**
         * Retrieve the current (non-erased) entity of given type with given domain key.
         *
         * @param type Type of the object to retrieve.
         * @param domainKey Domain key of the object to retrieve.
         * @param <T> Type of {@link nl.raldarel.bics2.common.entity.DomainEntity} to retrieve.
         * @return Found entity or null when no match was found.
         */
        <T extends DomainEntity> T findCurrentRecord(final Class<T> type, final String domainKey);
    }

    /**
     * Interface for the result of the refresh operation.
     */
    public interface IRefreshResult {
        /**
         * Throw a validationException if necessary.
         *
         * @throws ValidationException If the data is corrupted (cannot be used).
         */
        void validate() throws ValidationException;
    }

    /**
     * Constructor. Note that an instance of this class should not be reused for different
     * messages(objects). A new instance needs to be created for new messages.
     *
     * @param accessor Accessor providing access to the actual reference-data.
     */
    public ReferenceDataRefresher(final ICurrentRecordAccessor accessor) {
        this.accessor = accessor;
    }

    /**
     * Retrieve the result of the refresh.
     *
     * @return Result of a refresh operation.
     */
    public IRefreshResult getRefreshResult() {
        return refreshResult;
    }

    /**
     * Process the dataObject; specifically update irregular data and validate correctness of fields.
     *
     * @param entity Object to process.
     */
    public void refresh(final BaseEntity entity) {
        final Class<? extends BaseEntity> entityClass = entity.getClass();
        // getDeclaredFields covers only fields declared on the runtime class itself; fields
        // inherited from superclasses and entities nested deeper are not visited.
        for (final Field field : entityClass.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                // Don't switch static variables.
                continue;
            }
            final Class<?> fieldType = field.getType();
            // The declared field type decides, so a DomainEntity held in a field typed Object or
            // an interface is skipped.
            if (DomainEntity.class.isAssignableFrom(fieldType)) {
                final String fieldName = entityClass.getSimpleName() + "." + field.getName();
                checkDomainEntityField(entity, field, fieldType, fieldName);
            }
        }
    }

    private void checkDomainEntityField(final BaseEntity dataObject,
                                       final Field field,
                                       final Class<?> fieldType,
                                       final String fieldName) {
        try {
            // Needed for private fields; any reflection failure below is rethrown unchecked as
            // IllegalStateException.
            field.setAccessible(true);
            final DomainEntity domainEntity = (DomainEntity) field.get(dataObject);
            // Null references and entities that are not erased are left untouched.
            if (domainEntity != null && domainEntity.isErased()) {
                // The lookup uses the field's declared type, not the runtime class of the stored
                // value.
                final Class<? extends DomainEntity> type = fieldType.asSubclass(DomainEntity.class);
                final DomainEntity newValue = accessor.findCurrentRecord(type, domainEntity.getDomainKey());
                if (newValue != null) {
                    LOG.debug("Updating {}: replacing entity with key {} with {}",
                            fieldName, domainEntity.getPrimaryKey(), newValue.getPrimaryKey());
                    // The object passed in is changed in place; the erased instance is no longer
                    // referenced by it.
                    field.set(dataObject, newValue);
                } else {
                    // A missing replacement is recorded instead of thrown, so the remaining fields
                    // are still processed and the erased reference stays in the field.
                    refreshResult.add("Unable to find update for erased reference entity in class: " + fieldName
                            + ", domain key: " + domainEntity.getDomainKey());
                }
            }
        } catch (SecurityException | IllegalArgumentException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Private class containing all relevant data that indicates if the refresh operation was successful.
     */
    private static final class RefreshResult implements IRefreshResult {
        private final List<String> errorMessages = new ArrayList<>();

        public void add(final String string) {
            errorMessages.add(string);
        }

        @Override
        public void validate() throws ValidationException {
            // Only the first collected message ends up in the exception; the total count appears
            // only in the log.
            if (!errorMessages.isEmpty()) {
                LOG.warn("Found {} errors!", errorMessages.size());
                throw new ValidationException(EAMError.ERASED_REF_DATA, errorMessages.get(0));
            }
        }
    }
}
