package nl.raldarel.bics2.common.persistence;

import java.io.Serializable;

import nl.technolution.hibernate.audit.AbstractAuditLog;
import nl.technolution.hibernate.audit.AbstractAuditLog.EOperation;

import org.hibernate.EmptyInterceptor;
import org.hibernate.type.Type;

/**
 * Hands the saves, updates and deletes of entities to the audit log that the application created.
 */
public final class AuditLogInterceptor extends EmptyInterceptor {

    private static final long serialVersionUID = 1L;

    @Override
    public boolean onSave(final Object entity, final Serializable id, final Object[] state, final String[] propertyNames,
            final Type[] types) {
        audit(EOperation.SAVE, entity, id, propertyNames, state);
        return false;
    }

    @Override
    public boolean onFlushDirty(final Object entity, final Serializable id, final Object[] currentState,
            final Object[] previousState, final String[] propertyNames, final Type[] types) {
        audit(EOperation.UPDATE, entity, id, propertyNames, currentState);
        return false;
    }

    @Override
    public void onDelete(final Object entity, final Serializable id, final Object[] state, final String[] propertyNames,
            final Type[] types) {
        audit(EOperation.DELETE, entity, id, propertyNames, state);
    }

    private static void audit(final EOperation operation, final Object entity, final Serializable id,
            final String[] propertyNames, final Object[] state) {
        final AbstractAuditLog auditLog = AbstractAuditLog.getInstance();
        if (auditLog != null) {
            auditLog.audit(operation, entity, id, propertyNames, state);
        }
    }
}
