package nl.raldarel.bics2.common.util.entity;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.collect.ImmutableList;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Id;

import nl.technolution.core.UnsafeCast;
import nl.technolution.hibernate.IEntity;

/**
 * Cached entity definition for easier access.
 * 
 * @param <T> entity type
 */
final class EntityDefinition<T extends IEntity> {
	
	/**
	 * A process-wide cache that is never evicted except by reset(). All access goes through
	 * lookup, which synchronizes on this map.
	 */
	private static final Map<Class<?>, EntityDefinition<? extends IEntity>> ENTITY_CLASS_MAP = new LinkedHashMap<>();
	/**
	 * The entity class.
	 */
	private final Class<T> entityClazz;
	/**
	 * List of class declared field relevant for persisting.
	 */
	private ImmutableList<Field> entityFields;

	/**
	 * Constructor.
	 * 
	 * @param entityClazz the {@link IEntity} class
	 */
	private EntityDefinition(final Class<T> entityClazz) {
		this.entityClazz = entityClazz;
	}	
	
	/**
	 * Initialize this instance.
	 */
	private void init() {
		entityFields = createDeclaredFieldList(entityClazz);		
	}
	
	/**
	 * @param modelClass
	 *            equivalent model class
	 * @return true if model class is a supported entity
	 */
	public static boolean isSupported(final Class<?> modelClass) {
		return IEntity.class.isAssignableFrom(modelClass);
	}
	
	@VisibleForTesting
	static void reset() {
	    ENTITY_CLASS_MAP.clear();
	}
	
	/**
	 * Gets the relevant declared fields for this class.
	 * 
	 * @return list of fields
	 */
	ImmutableList<Field> getDeclaredFields() {
		return entityFields;
	}
	
	/**
	 * Gets all relevant fields of the class hierarchy.
	 * 
	 * @return list of fields
	 */ 
	ImmutableList<Field> getAllFields() {
		List<Field> fields = new ArrayList<>();
		Class<T> childClass = entityClazz;
		while (true) {
			// Superclass fields are inserted at the front, so the result runs from the topmost
			// IEntity ancestor down to this class.
			fields.addAll(0, lookup(childClass).getDeclaredFields());
			Class<?> superClass = childClass.getSuperclass();
			// The walk stops at the first superclass that does not implement IEntity. Fields above
			// it are never included.
			if (superClass == null || !IEntity.class.isAssignableFrom(superClass)) {
				break;
			}
			childClass = UnsafeCast.cast(superClass);
		}
		return ImmutableList.copyOf(fields);
	}
	
	/**
	 * Gets the field annotated with {@link Id} among all field definitions, 
	 *         including super classes.
	 * 
	 * @return ID field
	 */
	Field getIdField() {
		// Searches in ancestor-first order and returns the first @Id field found. It returns null
		// when there is none.
		for (Field field : getAllFields()) {	
			if (field.getAnnotation(Id.class) != null) {
				return field;
			}
		}
		return null;
	}

	/**
	 * Gets or creates the {@link EntityDefinition} for the specified class.
	 * 
	 * @param clazz
	 *            the entity class
	 * @return the definition for the class
	 */
	static <S extends IEntity> EntityDefinition<S> lookup(final Class<S> clazz) {
		synchronized (ENTITY_CLASS_MAP) {
			@SuppressWarnings("unchecked")
			EntityDefinition<S> entityDef = (EntityDefinition<S>) ENTITY_CLASS_MAP.get(clazz);
			if (entityDef == null) {
				entityDef = new EntityDefinition<>(clazz);
				ENTITY_CLASS_MAP.put(clazz, entityDef);
				// The definition is stored before init so that nested lookups for field types that
				// refer back to this class find it instead of recursing forever. The lock is
				// reentrant, so those nested lookups on the same thread do not block. Until init
				// returns, getDeclaredFields on that definition yields null.
				entityDef.init();
			}
			return entityDef;
		}
	}	

	/**
	 * Creates a list of all "relevant" declared fields for a class and tracks all entity model classes 
	 * referenced directly in this class. So for nested entities also create the entity definitions.
	 * 
	 * @param clazz the entity class
	 * @return the list of fields
	 */
	private static <T extends IEntity> ImmutableList<Field> createDeclaredFieldList(final Class<T> clazz) {
		ImmutableList.Builder<Field> fieldList = ImmutableList.builder();
		for (Field field : clazz.getDeclaredFields()) {
			if (isRelevantField(field)) {
				// Made accessible once here so that EntityHelper can read and write private fields
				// without further checks.
				field.setAccessible(true);
				fieldList.add(field);
				// check for nested entity fields
				Class<?> fieldType = field.getType();
				// Self-typed fields are skipped because this class is already in the map.
				if (IEntity.class.isAssignableFrom(fieldType) && !fieldType.equals(clazz)) {
					// create if not yet set
					EntityDefinition.lookup(fieldType.asSubclass(IEntity.class));
				}
			}
		}
		return fieldList.build();
	}

	/**
	 * Check whether a field is relevant for retrieval.
	 * 
	 * @param field the field
	 * @return true for java fields that needs handling by {@link EntityHelper}
	 */
	private static boolean isRelevantField(final Field field) {
		// Static, transient, synthetic and final fields are excluded, so only non-final
		// per-instance state is listed.
		return !(Modifier.isStatic(field.getModifiers()) 
				|| Modifier.isTransient(field.getModifiers())
				|| field.isSynthetic() 
				|| Modifier.isFinal(field.getModifiers()));
	}
	
}
