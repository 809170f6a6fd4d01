/*
 * Converts between sets of enum constants and one comma-separated string, so that a set can be
 * stored as a single text value.
 */
package nl.raldarel.bics2.common.entity.personal;

import com.google.common.base.Joiner;
import com.google.common.base.Splitter;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import java.util.Set;
import java.util.stream.Collectors;

public final class PersonalStringUtil {
	private static final char ENUM_LIST_SEPARATOR = ',';

	private PersonalStringUtil() {
	}

	public static <E extends Enum<E>> ImmutableSet<E> getEnumListFromCommaSeparatedString(final Class<E> enumClass, final String enumString, final E defaultValue) {
		if (Strings.isNullOrEmpty(enumString)) {
			return defaultValue == null ? ImmutableSet.of() : ImmutableSet.of(defaultValue);
		}
		// Each part between commas must match a constant name exactly, or Enum.valueOf throws
		// IllegalArgumentException. Parts are not trimmed, so for "A, B" the part " B" with its
		// space fails.
		final Set<E> elements = Splitter.on(ENUM_LIST_SEPARATOR).splitToList(enumString).stream().map(e -> Enum.valueOf(enumClass, e)).collect(Collectors.toSet());
		return Sets.immutableEnumSet(elements);
	}

	public static <E extends Enum<E>> String createCommaSeparatedStringFromEnumList(final Set<E> enumList) {
		if (enumList == null || enumList.isEmpty()) {
			// A null or empty set becomes null, not an empty string, so reading it back yields the
			// default value rather than an empty set.
			return null;
		} else {
			// immutableEnumSet orders constants by declaration order, so the string does not
			// depend on the input set's iteration order.
			return Joiner.on(ENUM_LIST_SEPARATOR).join(Sets.immutableEnumSet(enumList));
		}
	}

}
