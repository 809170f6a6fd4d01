// Stand-in for the outside library nl.technolution, which cannot be had: written from its callers.
package nl.technolution.hibernate.audit;

import java.io.Serializable;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.Collection;
import java.util.Map;

import nl.technolution.hibernate.IEntity;

/**
 * Audit log of entity changes. The last one created is the one that {@link #getInstance()} gives;
 * it describes each change in a short text and hands it to {@link #log}.
 */
public abstract class AbstractAuditLog {

    /** The kinds of change. */
    public enum EOperation {
        SAVE, UPDATE, DELETE
    }

    /** Marks an entity class whose changes are not logged. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface NotAuditable {
    }

    private static volatile AbstractAuditLog instance;

    /** Makes this the audit log in use. */
    protected AbstractAuditLog() {
        instance = this;
    }

    /** @return the audit log in use, null when none was created */
    public static AbstractAuditLog getInstance() {
        return instance;
    }

    /**
     * Logs a change, unless the entity class is not auditable.
     * @param operation the kind of change
     * @param entity the changed entity
     * @param id its identifier
     * @param propertyNames names of its properties
     * @param state values of its properties
     */
    public final void audit(final EOperation operation, final Object entity, final Serializable id,
            final String[] propertyNames, final Object[] state) {
        final Class<?> entityClass = entity.getClass();
        if (entityClass.isAnnotationPresent(NotAuditable.class) || !isAuditable(operation, entityClass)) {
            return;
        }
        final StringBuilder text = new StringBuilder("id=").append(id);
        for (int i = 0; i < propertyNames.length; i++) {
            final Object value = state[i];
            if (value instanceof Collection || value instanceof Map) {
                continue;
            }
            text.append(", ").append(propertyNames[i]).append('=');
            if (value instanceof IEntity) {
                text.append(value.getClass().getSimpleName()).append('#').append(((IEntity) value).getPrimaryKey());
            } else {
                text.append(value);
            }
        }
        log(operation, entityClass, text.toString());
    }

    /**
     * @param operation the kind of change
     * @param entityClass class of the changed entity
     * @param logMessage description of the change
     */
    protected abstract void log(EOperation operation, Class<?> entityClass, String logMessage);

    /**
     * @param operation the kind of change
     * @param entityClass class of the changed entity
     * @return whether the change is logged
     */
    protected abstract boolean isAuditable(EOperation operation, Class<?> entityClass);
}
