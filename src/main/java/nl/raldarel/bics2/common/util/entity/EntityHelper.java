package nl.raldarel.bics2.common.util.entity;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

import nl.technolution.core.Log;
import nl.technolution.core.UnsafeCast;
import nl.technolution.hibernate.IEntity;

import org.slf4j.Logger;

/**
 * Utility class to manipulate the {@link IEntity} model using reflection.
 *
 */
public final class EntityHelper {
    
    private static final Logger LOG = Log.getLogger();
    
    private EntityHelper() {
    }

    /**
     * Copies (shallow) all declared fields from source to the destination instance.
     *
     * @param source the source instance
     * @param dest the destination instance
     * @pre (source/dest)(!=null?)
     * @param <S> java class extending IEntity
     */
    public static <S extends IEntity> void copyShallow(final S source, final S dest) {
        // The runtime class of source selects the fields. If dest is not of that class or a
        // subclass, Field.set throws, and the exception is wrapped below.
        Class<S> clazz = UnsafeCast.cast(source.getClass());
        EntityDefinition<S> entityDef = EntityDefinition.lookup(clazz);
        try {
            // Only fields declared on the runtime class itself are copied, not inherited ones.
            // Referenced objects are shared between source and dest, not cloned.
            for (Field field : entityDef.getDeclaredFields()) {
                Object sourceValue = field.get(source);
                field.set(dest, sourceValue);
                // Every copied value is written to the debug log.
                LOG.debug("Copied entity field '{}' with value '{}'", field.getName(), sourceValue);
            }
        } catch (IllegalArgumentException | IllegalAccessException ex) {
            // Checked reflection failures are rethrown unchecked, with the class name added.
            throw new IllegalStateException("problem creating shallow copy of class '" + clazz.getSimpleName() + "'", ex);
        }
    }

    /**
     * Gets the name of the field in the entityClass having the specified annotation.
     *
     * @param clz the entity (model) class for look-up
     * @param annotation the specified annotation to check for
     * @return the field name
     * @pre class and annotation not null
     */
    public static String getFieldNameForAnnotation(final Class<?> clz, final Class<? extends Annotation> annotation) {
        // Only the class's own fields are searched, not superclasses. If several fields carry the
        // annotation, the first in reflection order wins, and the JDK does not guarantee that
        // order.
        for (Field field : clz.getDeclaredFields()) {
            if (field.getAnnotation(annotation) != null) {
                return field.getName();
            }
        }
        throw new IllegalArgumentException("Annotation '" + annotation.getName() + "' not found in " + clz.getName());
    }
    
    
}
