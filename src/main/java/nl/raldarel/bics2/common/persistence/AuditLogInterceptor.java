/*
 * Each onSave, onFlushDirty and onDelete call records a Change in a per-thread list; postFlush
 * drains that list into the audit log, and afterTransactionCompletion discards whatever is left.
 * The list is static and thread-local, so all interceptor instances on one thread share it, while
 * sessions on other threads never see it.
 */
package nl.raldarel.bics2.common.persistence;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import nl.technolution.hibernate.audit.AbstractAuditLog;
import nl.technolution.hibernate.audit.AbstractAuditLog.EOperation;

import org.hibernate.EmptyInterceptor;
import org.hibernate.Transaction;
import org.hibernate.type.Type;

/**
 * Hands the saves, updates and deletes of entities to the audit log that the application created. A change is noted
 * when Hibernate reports it, and written once the flush that stores it has run; a flush check before a query reports
 * dirty entities without storing them, so a later report of the same change replaces the note.
 */
public final class AuditLogInterceptor extends EmptyInterceptor {

    private static final long serialVersionUID = 1L;

    /** The changes noted by the session of this thread, not yet flushed. */
    private static final ThreadLocal<List<Change>> NOTED = ThreadLocal.withInitial(ArrayList::new);

    /**
     * Snapshot of one reported change, holding the references Hibernate passed in without copying
     * them.
     */
    private static final class Change {
        private final EOperation operation;
        private final Object entity;
        private final Serializable id;
        private final String[] propertyNames;
        private final Object[] state;

        private Change(final EOperation operation, final Object entity, final Serializable id,
                final String[] propertyNames, final Object[] state) {
            this.operation = operation;
            this.entity = entity;
            this.id = id;
            this.propertyNames = propertyNames;
            this.state = state;
        }
    }

    @Override
    public boolean onSave(final Object entity, final Serializable id, final Object[] state, final String[] propertyNames,
            final Type[] types) {
        note(new Change(EOperation.SAVE, entity, id, propertyNames, state));
        // Returning false tells Hibernate that the state array was not modified.
        return false;
    }

    @Override
    public boolean onFlushDirty(final Object entity, final Serializable id, final Object[] currentState,
            final Object[] previousState, final String[] propertyNames, final Type[] types) {
        note(new Change(EOperation.UPDATE, entity, id, propertyNames, currentState));
        return false;
    }

    @Override
    public void onDelete(final Object entity, final Serializable id, final Object[] state, final String[] propertyNames,
            final Type[] types) {
        note(new Change(EOperation.DELETE, entity, id, propertyNames, state));
    }

    @Override
    @SuppressWarnings("rawtypes")
    public void postFlush(final Iterator entities) {
        final List<Change> changes = NOTED.get();
        // Because the list is removed before writing, a failing audit call cannot leave these
        // changes to be written again by the next flush.
        NOTED.remove();
        final AbstractAuditLog auditLog = AbstractAuditLog.getInstance();
        // Without an audit log instance, the drained changes are dropped.
        if (auditLog != null) {
            for (final Change change : changes) {
                auditLog.audit(change.operation, change.entity, change.id, change.propertyNames, change.state);
            }
        }
    }

    @Override
    public void afterTransactionCompletion(final Transaction tx) {
        // Clears changes that were noted but never flushed, for example after a rollback, so a
        // later transaction on the same thread cannot write them.
        NOTED.remove();
    }

    private static void note(final Change change) {
        final List<Change> changes = NOTED.get();
        // Matches by entity identity and operation: a second UPDATE of the same object replaces
        // the first and moves to the end, while a SAVE followed by a DELETE of that object keeps
        // both.
        changes.removeIf(noted -> noted.entity == change.entity && noted.operation == change.operation);
        changes.add(change);
    }
}
