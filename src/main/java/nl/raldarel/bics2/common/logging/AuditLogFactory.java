package nl.raldarel.bics2.common.logging;

import nl.raldarel.bics2.common.access.applic.ELogType;
import nl.raldarel.bics2.common.web.IUserCredentials;
import nl.raldarel.bics2.common.web.authorization.AuthorizationThreadLocal;
import nl.technolution.hibernate.audit.AbstractAuditLog;

import org.apache.logging.log4j.ThreadContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Logging implementation of {@link AbstractAuditLog}. Base class takes care of a short description
 * of the change as {@link String}. This description is logged via SLF4J.
 */
public final class AuditLogFactory extends AbstractAuditLog {

    private final Class<?>[] excludedClasses;

    /**
     * Constructor
     *
     * @param excludedClasses classes that are not audit logged.
     */
    public AuditLogFactory(Class<?>... excludedClasses) {
        // Copied so later changes to the caller's array do not alter the exclusion list.
        this.excludedClasses = excludedClasses.clone();
    }

    @Override
    protected void log(EOperation operation, Class<?> entityClass, String logMessage) {
        final IUserCredentials creds = AuthorizationThreadLocal.get();
        // Stays empty without credentials on the thread, giving "<operation> <message>" rather
        // than "<operation>, user: <login>, <message>".
        String userInfo = "";
        if (creds != null) {
            userInfo = ", user: " + creds.getLoginName() + ",";
        }
        String entityName = entityClass.getSimpleName();
        // Makes the entity name available to the log layout through the Log4j thread context.
        ThreadContext.put("entity", entityName);
        // One logger per entity class, so audit output can be routed or filtered per entity.
        Logger logger = LoggerFactory.getLogger(ELogType.AUDIT.family() + "." + entityName);
        logger.info("{}{} {}", operation.name(), userInfo, logMessage);
    }

    @Override
    protected boolean isAuditable(EOperation operation, Class<?> entityClass) {
        for (Class<?> clazz : this.excludedClasses) {
            // Subclasses of an excluded class are excluded as well.
            if (clazz.isAssignableFrom(entityClass)) {
                return false;
            }
        }
        return true;
    }
}
