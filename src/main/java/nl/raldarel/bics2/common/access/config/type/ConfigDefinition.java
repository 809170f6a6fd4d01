/*
 * Builds and caches a reflective description of each configuration class: its instance fields
 * across the class hierarchy, its parameterless constructor, and, for group configurations, the
 * GroupConfig annotation and group interface. Callers go through lookup, which creates a
 * definition on first use; the constructor validates the class and eagerly looks up nested IConfig
 * field types, so one lookup can define a whole tree. All static state is guarded by the
 * CONFIG_CLASS_MAP monitor, and each group ID may be used once per group type. Definitions then
 * drive instance creation, field counting and deep copying.
 */
package nl.raldarel.bics2.common.access.config.type;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.LinkedHashMultimap;
import com.google.common.collect.SetMultimap;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import nl.technolution.core.UnsafeCast;
import nl.technolution.core.resources.TypeFinder;

/**
 * Utility to manipulate a configuration definition class.
 * 
 * @param <T> configuration class
 */
public final class ConfigDefinition<T extends IConfig> {

	// cache of lookup by type
	private static final Map<Class<?>, ConfigDefinition<? extends IConfig>> CONFIG_CLASS_MAP = //
			new LinkedHashMap<Class<?>, ConfigDefinition<? extends IConfig>>();

	// list of associated IDs
	private static final SetMultimap<Class<? extends IConfig>, String> CONFIG_GROUP_ID_MAP = //
			LinkedHashMultimap.create();

	// type of configuration
	private final Class<T> configClass;

	// declared fields for this class
	private final ImmutableList<Field> configFields;
	// constructor for this class
	private final Constructor<T> configConstructor;

	// group type , if any
	private final Class<IGroupConfig> groupType;

	// group config , if any
	private final GroupConfig groupConfig;

	/**
	 * Construct a configuration definition
	 * 
	 * @param clazz declared type
	 */
	private ConfigDefinition(Class<T> clazz) {
		// store type
		configClass = clazz;
		// list of fields
		configFields = getDeclaredFieldList(configClass);

		// constructor
		configConstructor = getParameterlessConstructor(clazz);
		// find if any group
		groupConfig = clazz.getAnnotation(GroupConfig.class);
		// The group type is resolved before the checks below. An annotated class must yield a
		// group type, and a class implementing IGroupConfig without the annotation is rejected, so
		// a definition has either both or neither.
		groupType = findGroupType(clazz);
		if (groupConfig == null) {
			// check group interface
			Preconditions.checkArgument(!IGroupConfig.class.isAssignableFrom(clazz),
					"missing group annotation for class " + clazz.getName());
		} else {
			// check group ID
			Preconditions.checkArgument(!Strings.isNullOrEmpty(groupConfig.value()), "need valid group ID");
			// supply type
			Preconditions.checkArgument(groupType != null, "can't find group type for class " + clazz.getName());
		}

		// check constructor default values from end user
		checkFieldsNotNull(newInstance());
	}

	/**
	 * Initialise cached definitions for classes in package(s).
	 * 
	 * @param rootPackage starting point in package tree
	 */
	public static void initCache(String rootPackage) {
		// predicate for group types
		Predicate<Class<?>> predicate = getGroupPredicate(IGroupConfig.class, true);

		// thread safe creation
		synchronized (CONFIG_CLASS_MAP) {
			// Only concrete classes annotated as production are preloaded here; test group classes
			// are defined lazily on first lookup. Calling lookup while holding the lock is fine
			// because Java monitors are reentrant.
			for (Class<?> clazz : TypeFinder.findMatchingClasses(predicate, rootPackage)) {
				// get configuration definition
				lookup(UnsafeCast.cast(clazz));
			}
		}
	}

	/**
	 * Find configuration classes matching family class
	 * 
	 * @param familyClazz constrains list of found classes
	 * @return list of found classes
	 */
	public static <S extends IConfig> List<Class<S>> findClassesOf(Class<S> familyClazz) {
		// initialise
		List<Class<S>> result = new ArrayList<>();

		// thread safe
		synchronized (CONFIG_CLASS_MAP) {
			// loop
			for (Class<?> clazz : CONFIG_CLASS_MAP.keySet()) {
				// check
				if (familyClazz.isAssignableFrom(clazz)) {
					// store
					result.add(UnsafeCast.cast(clazz));
				}
			}
		}

		// supply
		return result;
	}

	/**
	 * Clear cache for definitions, used by tests
	 */
	public static void clearCache() {
		// Both maps are cleared together; if group IDs stayed registered while definitions were
		// dropped, the next lookup of the same class would fail its put and report a clash.
		synchronized (CONFIG_CLASS_MAP) {
			CONFIG_CLASS_MAP.clear();
			CONFIG_GROUP_ID_MAP.clear();
		}
	}

	/**
	 * Lookup a definition for a configuration class. (lazy cached)
	 * 
	 * @param clazz type of configuration
	 * 
	 * @return configuration definition
	 */
	public static <S extends IConfig> ConfigDefinition<S> lookup(Class<S> clazz) {
		// Every access to the static maps uses this one monitor, so recursion from the constructor
		// into nested lookups reenters it on the same thread without blocking.
		synchronized (CONFIG_CLASS_MAP) {
			// lookup
			ConfigDefinition<S> configDef = UnsafeCast.cast(CONFIG_CLASS_MAP.get(clazz));
			// On a cache hit, every later lookup of the class returns the same definition object.
			if (configDef != null) {
				// found
				return configDef;
			}

			// create
			configDef = new ConfigDefinition<>(clazz);
			// check group ID
			if ((configDef.getGroupId() != null) && !CONFIG_GROUP_ID_MAP.put(configDef.getGroupType(), configDef.getGroupId())) {

				// A false put means another class in the same group type already holds this ID.
				// The existing definition is found only to name it in the message, and the new one
				// is never cached. Example: two IGlobalConfig classes both annotated "x" make the
				// second lookup fail with "group ID 'x' of 'B' clashes with 'A'".
				ConfigDefinition<?> other = lookup(configDef.getGroupType(), configDef.getGroupId());
				throw new IllegalArgumentException(String.format("group ID '%s' of '%s' clashes with '%s'", configDef.getGroupId(),
						configDef.getNativeClass().getSimpleName(), other.getNativeClass().getSimpleName()));
			}

			// store
			CONFIG_CLASS_MAP.put(clazz, configDef);

			// supply
			return configDef;
		}
	}

	/**
	 * Lookup a definition for a configuration class. (lazy cached)
	 * 
	 * @param groupType search type
	 * @param groupId   search ID
	 * 
	 * @return configuration definition
	 */
	public static ConfigDefinition<?> lookup(Class<? extends IGroupConfig> groupType, String groupId) {
		// The group type is validated before scanning, so a concrete class or an unrelated
		// interface fails at once instead of simply finding no match.
		checkGroupType(groupType);

		// Linear scan over cached definitions only: a class that was never looked up or preloaded
		// by initCache is not found, and a miss throws rather than returning null.
		synchronized (CONFIG_CLASS_MAP) {
			// loop
			for (ConfigDefinition<?> def : CONFIG_CLASS_MAP.values()) {
				// check
				if (groupId.equals(def.getGroupId()) && groupType.equals(def.getGroupType())) {
					// match
					return def;
				}
			}

			// not found
			throw new IllegalArgumentException("No global config item found for group id " + groupId);
		}
	}

	/**
	 * Access ID of a group configuration class
	 * 
	 * @param groupConfig group config item
	 * @return group ID
	 */
	public static <S extends IGroupConfig> String getGroupId(S groupConfig) {
		// Uses the runtime class, so the definition is created if needed. The constructor rejects
		// IGroupConfig classes without the annotation, so a successful lookup here never returns a
		// null ID.
		return lookup(groupConfig.getClass()).getGroupId();
	}

	/**
	 * Check if a configuration is for testing
	 * 
	 * @param configClass
	 * 
	 * @return true if for testing
	 */
	public static boolean isTestGroup(Class<? extends IConfig> configClass) {
		// Non-group configurations are never test groups; a group configuration counts as a test
		// one when its annotation sets production to false.
		return IGroupConfig.class.isAssignableFrom(configClass) && !configClass.getAnnotation(GroupConfig.class).production();
	}

	/**
	 * Create a predicate for group configurations
	 * 
	 * @param production add production instances, else add test type
	 */
	public static <S extends IGroupConfig> Predicate<Class<?>> getGroupPredicate(Class<S> groupType, boolean production) {
		// The group type is checked once, when the predicate is built, not for each class tested.
		checkGroupType(groupType);

		// check type
		return clazz -> {
			// check class hierarchy or interface
			if (!groupType.isAssignableFrom(clazz) || clazz.isInterface() || Modifier.isAbstract(clazz.getModifiers())) {
				// not a concrete group type
				return false;
			}

			// get group ID
			GroupConfig grpConfig = clazz.getAnnotation(GroupConfig.class);

			// A concrete class of the group type without the annotation makes the predicate throw
			// instead of skipping the class, so initCache fails on such a class.
			Preconditions.checkArgument(grpConfig != null, "no group ID for class '" + clazz.getSimpleName() + "'");
			// select
			return grpConfig.production() == production;
		};
	}

	/**
	 * Get new instance
	 * 
	 * @return instance
	 */
	public T newInstance() {
		// Uses the stored constructor, already made accessible, so private constructors work.
		// Reflective failures, including an exception thrown by the constructor itself, become an
		// IllegalStateException with the original as cause.
		try {
			// new instance
			return configConstructor.newInstance();
		} catch (IllegalAccessException | IllegalArgumentException | InstantiationException | InvocationTargetException e) {
			throw new IllegalStateException("problem creating new instance of class '" + getName() + "'", e);
		}
	}

	/**
	 * Create deep copy of configuration
	 * 
	 * @param source configuration source
	 * @return deep copy
	 */
	public static <S extends IGroupConfig> S deepCopy(S source) {
		// get type
		Class<S> clazz = UnsafeCast.cast(source.getClass());
		// copy
		return lookup(clazz).newDeepCopy(source);
	}

	/**
	 * Name of definition
	 * 
	 * @return name
	 */
	public String getName() {
		return configClass.getSimpleName();
	}

	/**
	 * Type of this configuration
	 * 
	 * @return type
	 */
	public Class<T> getNativeClass() {
		return configClass;
	}

	/**
	 * Get group type, if any
	 * 
	 * @return config type or null if no group specified
	 */
	public Class<? extends IGroupConfig> getGroupType() {
		// Null exactly when the class has no GroupConfig annotation, as the constructor enforces.
		return groupType;
	}

	/**
	 * Get group ID, if any
	 * 
	 * @return id or null if no group specified
	 */
	public String getGroupId() {
		return groupConfig != null ? groupConfig.value() : null;
	}

	/**
	 * Get list of declared fields.
	 * 
	 * @return declared fields
	 */
	public ImmutableList<Field> getDeclaredFields() {
		// Fields of the class itself come first, then those of each superclass; static and
		// transient fields are excluded, and all listed fields are accessible.
		return configFields;
	}

	@Override
	public String toString() {
		return getName();
	}

	/**
	 * Count all elementary fields in this class
	 * 
	 * @return number of fields
	 */
	public int countAllFields() {
		// Counts leaf fields: a nested IConfig field adds the count of its own type instead of 1.
		// Example: an int, a String and a nested config with two simple fields give 1 + 1 + 2 = 4.
		int result = 0;
		// test declared fields only
		for (Field f : configFields) {
			// validate - nested configuration
			if (IConfig.class.isAssignableFrom(f.getType())) {
				// nested
				Class<IConfig> clazz = UnsafeCast.cast(f.getType());
				// Normally a cache hit, since nested types were looked up while this definition
				// was built.
				ConfigDefinition<IConfig> configDef = lookup(clazz);
				// recurse
				result += configDef.countAllFields();
				continue;
			}
			// is simple
			result++;
		}
		// supply
		return result;
	}

	/**
	 * Create a deep copy. (This method only works for non-generic configuration
	 * types because cast to T is not checked!)
	 * 
	 * @param source original source
	 * @return deep copy
	 */
	private T newDeepCopy(T source) {
		// copy instance
		T copy = newInstance();
		// The copy starts from constructor defaults, and every declared field is then overwritten.
		// Nested IConfig values are copied recursively; all other values, including collections,
		// are assigned as the same reference and so are shared with the source.
		try {
			// declared fields only
			for (Field field : getDeclaredFields()) {
				// get value
				Object sourceValue = field.get(source);
				// validate
				if (IConfig.class.isAssignableFrom(field.getType())) {
					// get type
					Class<IConfig> clazz = UnsafeCast.cast(field.getType());
					// lookup
					ConfigDefinition<IConfig> configDef = lookup(clazz);
					// optional copy
					sourceValue = configDef.newDeepCopy((IConfig) sourceValue);
				}
				// set
				field.set(copy, sourceValue);
			}
			// supply
			return copy;
		} catch (IllegalArgumentException | IllegalAccessException ex) {
			throw new IllegalStateException("problem creating deep copy of class '" + getName() + "'", ex);
		}
	}

	/**
	 * Get constructor of class
	 * 
	 * @param clazz with default constructor
	 * @return default constructor
	 */
	private static <T> Constructor<T> getParameterlessConstructor(Class<T> clazz) {
		// precondition
		Preconditions.checkArgument(!Modifier.isAbstract(clazz.getModifiers()),
				"class can't be abstract '" + clazz.getSimpleName() + "'");
		// The abstract check comes first because such a class can never be instantiated.
		// getDeclaredConstructor finds a constructor of any visibility, and a class with only
		// parameterised constructors ends in an IllegalArgumentException.
		try {
			// get default constructor
			// NOTE getConstructor()
			// will only find PUBLIC constructors (getDeclaredConstructor == better for
			// unit testing)
			Constructor<T> constructor = clazz.getDeclaredConstructor();
			// for private constructor
			constructor.setAccessible(true);
			// now usable
			return constructor;
		} catch (SecurityException | NoSuchMethodException ex) {
			throw new IllegalArgumentException("problem accessing constructor of class '" + clazz.getSimpleName() + "'", ex);
		}
	}

	/**
	 * Verify all configuration items do not have 'null' as value, which means
	 * default value needs to be set.
	 * 
	 * @param config instance of config class
	 */
	private void checkFieldsNotNull(T config) {
		// Runs on a fresh instance from the constructor, so every reference field needs an
		// initialiser or a constructor assignment. Primitive fields always pass because they box
		// to non-null values. Example: an uninitialised String field named name fails with "field
		// 'name' has no default".
		for (Field field : configFields) {
			// check for null
			boolean notNull;
			try {
				// get value
				Object value = field.get(config);
				// compare
				notNull = value != null;
			} catch (IllegalArgumentException | IllegalAccessException ex) {
				throw new IllegalStateException("problem accessing field '" + field.getName() + "' in class '" + getName() + "'", ex);
			}
			// precondition
			Preconditions.checkArgument(notNull, "field '" + field.getName() + "' has no default (not 'null') in class '"
					+ getName() + "'");
		}
	}

	/**
	 * Get list of fields declared in classes without duplicates
	 * 
	 * @param clazz top config class
	 * @return fields
	 */
	private static <T extends IConfig> ImmutableList<Field> getDeclaredFieldList(Class<T> clazz) {
		// Walks from the class up to Object, adding each level's fields after those of its
		// subclass.
		ImmutableList.Builder<Field> fieldList = ImmutableList.builder();
		// declared only!
		for (Class<T> type = clazz; type != null; type = UnsafeCast.cast(type.getSuperclass())) {
			addDeclaredFields(type, fieldList);
		}
		// supply
		return fieldList.build();
	}

	/**
	 * Add fields declared in class.
	 * 
	 * @param clazz     configuration
	 * @param fieldList list
	 */
	private static <T extends IConfig> void addDeclaredFields(Class<T> clazz, ImmutableList.Builder<Field> fieldList) {
		// declared fields
		for (Field field : clazz.getDeclaredFields()) {
			// skip static and transient fields
			if (Modifier.isStatic(field.getModifiers()) || Modifier.isTransient(field.getModifiers())) {
				// ignore
				continue;
			}

			// check
			Preconditions.checkArgument(!Modifier.isFinal(field.getModifiers()),
					"configuration fields may not be final, " + clazz.getName() + "." + field.getName() + " is.");
			// read/write
			field.setAccessible(true);
			// store
			fieldList.add(field);

			// validate configuration
			Class<?> fieldType = field.getType();
			// Nested configuration types are defined now, so their own default and non-final
			// checks run when the outer class is defined rather than on first use.
			if (IConfig.class.isAssignableFrom(fieldType)) {
				// lookup configuration
				Class<T> configType = UnsafeCast.cast(fieldType);
				// update - nested config
				lookup(configType);
			}
		}
	}

	/**
	 * Find the group type of a class. The group type is found by inspecting the
	 * class's interfaces depth-first in-order, and searching up the class hierarchy
	 * immediately after a concrete class does not extend IGroupConfig.
	 * 
	 * @param clazz declared type
	 * @return found type, or {@code null} if no IGroupConfig interface found
	 */
	private static Class<IGroupConfig> findGroupType(Class<?> clazz) {
		// validate interfaces
		for (Class<?> groupInterface : clazz.getInterfaces()) {
			// check groupConfig interfaces
			if (IGroupConfig.class.isAssignableFrom(groupInterface)) {
				// check if it is directly a groupconfig
				if (IGroupConfig.class.equals(groupInterface)) {
					// A class implementing IGroupConfig directly gets IGroupConfig itself as its
					// group type.
					return UnsafeCast.cast(groupInterface);
				}

				// check all nested interfaces of groupconfig for direct groupconfig
				for (Class<?> nestedInterface : groupInterface.getInterfaces()) {
					// check if it is directly a groupconfig
					if (IGroupConfig.class.equals(nestedInterface)) {
						// Returns the intermediate interface, not IGroupConfig: a class
						// implementing ILocalConfig gets ILocalConfig. Interfaces more than one
						// level below IGroupConfig are not matched here.
						return UnsafeCast.cast(groupInterface);
					}
				}
			}
		}

		// check if there is a superclass and continue looking further up the hierarchy
		Class<?> superClass = clazz.getSuperclass();
		// The superclass's interfaces are searched next; passing Object, whose superclass is null,
		// ends the search with null.
		return superClass != null ? findGroupType(superClass) : null;
	}

	/**
	 * Check the group type parameter
	 * 
	 * @param groupType to test
	 */
	private static void checkGroupType(Class<? extends IGroupConfig> groupType) {
		// validate
		Preconditions.checkArgument(groupType.isInterface(), "group type must be an interface class");
		// Accepts IGroupConfig itself or an interface that extends it directly, such as
		// IGlobalConfig or ILocalConfig, which is the same depth findGroupType resolves.
		Preconditions.checkArgument((groupType.equals(IGroupConfig.class))
				|| Arrays.asList(groupType.getInterfaces()).contains(IGroupConfig.class)
				, "group type must be family of the IGroupConfig interface");
	}
}
