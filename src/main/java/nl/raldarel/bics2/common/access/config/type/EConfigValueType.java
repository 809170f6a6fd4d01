/*
 * Maps Java field types to value kinds that convert configuration values to and from text.
 * fromValueClass picks the kind for a type, decode turns stored text into a value of that type,
 * encode does the reverse, and defaultValue gives a zero value where one exists. Constants
 * override only what they support; the base methods throw on decode, use String.valueOf on encode
 * and return null as the default.
 */
package nl.raldarel.bics2.common.access.config.type;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Collection;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.format.ISODateTimeFormat;

/**
 * Declaration order matters, because fromValueClass returns the first constant that matches.
 */
public enum EConfigValueType {
	/** 
	 * Instance of Boolean 
	 */
	BOOLEAN(boolean.class, Boolean.class, false) {
		@Override
		public Object decode(String text, Class<?> clazz) {
			// Any text other than "true", ignoring case, decodes to false, and so does null.
			return Boolean.valueOf(text);
		}

		@Override
		public Object defaultValue() {
			return false;
		}
	},
	/** 
	 * Instance of Double 
	 */
	DOUBLE(double.class, Double.class, false) {
		@Override
		public Object decode(String text, Class<?> clazz) {
			// Malformed text throws a NumberFormatException.
			return Double.valueOf(text);
		}

		@Override
		public Object defaultValue() {
			return 0.0;
			
		}
	},
	/** 
	 * Instance of Integer 
	 */
	INT(int.class, Integer.class, false) {
		@Override
		public Object decode(String text, Class<?> clazz) {
			// Malformed text, or a number outside the int range, throws a NumberFormatException.
			return Integer.valueOf(text);
		}

		@Override
		public Object defaultValue() {
			return 0;
			
		}
	},
	/** 
	 * Instance of String 
	 */
	STRING(String.class, false) {
		@Override
		public Object decode(String text, Class<?> clazz) {
			return text;
		}

		@Override
		public Object defaultValue() {
			return "";
		}
	},
	/** 
	 * Joda duration
	 */
	JODA_DURATION(Duration.class, false) {
		@Override
		public Object decode(String text, Class<?> clazz) {
			// The text holds whole seconds, and encode drops the rest: a 1500 ms duration encodes
			// as "1" and decodes back as 1000 ms.
			return Duration.standardSeconds(Long.parseLong(text));
		}

		@Override
		public String encode(Object value) {
			return Long.toString(((Duration) value).getStandardSeconds());
		}

		@Override
		public Object defaultValue() {
			return Duration.ZERO;
		}
	},
	/** 
	 * Instance of a Java enum 
	 */
	ENUMERATION(Enum.class, true) {
		// Matches the text case-sensitively against the constant names of the given class, so
		// nativeClazz must be the concrete enum type whose constants are read.
		@Override
		public Object decode(String text, Class<?> clazz) {
			// find value
			for (Enum<?> enumValue : (Enum<?>[]) clazz.getEnumConstants()) {
				// check
				if (text.equals(enumValue.name())) {
					// supply
					return enumValue;
				}
			}
			throw new IllegalArgumentException("unsupported value: " + name()
					+ ":" + clazz.getSimpleName() + " has no value '"
					+ text + "'");
		}

		@Override
		public String encode(Object value) {
			// Encoding by name keeps the round trip with decode. There is no default, so
			// defaultValue gives null.
			return ((Enum<?>) value).name();
		}
	},
	/** 
	 * Instance of DateTime 
	 */
	DATETIME(DateTime.class, false) {
		@Override
		public Object decode(String text, Class<?> clazz) {
			// Shares one formatter with encode, so milliseconds are dropped on a round trip.
			return DateTime.parse(text, DATETIME_FORMATTER);
		}

		@Override
		public String encode(Object value) {
			return DATETIME_FORMATTER.print((DateTime) value);
		}

		@Override
		public Object defaultValue() {
			// The epoch's zero instant, in the default time zone.
			return new DateTime(0L);
		}
	},
	/**
	 * Instance of Password
	 */
	PASSWORD(Password.class, false) {		
		@Override
		public Object decode(String text, Class<?> clazz) {
			// The text is taken as cipher text and not encrypted again; encode returns that cipher
			// text, so stored values stay encrypted.
			return new Password(text);
		}

		@Override
		public String encode(Object value) {
			return ((Password) value).getCypherText();
		}
	},
	/**
	 * Instance of a {@code IConfig}
	 */
	CONFIG(IConfig.class, true),
	/**
	 * Instance of a {@code Collection}
	 */
	COLLECTION(Collection.class, true),
	/** 
	 * Instance of a {@code ZonedDateTime} 
	 */
	ZONED_DATE_TIME(ZonedDateTime.class, false) {
		@Override
		public Object decode(String text, Class<?> clazz) {
			return ZonedDateTime.parse(text, DateTimeFormatter.ISO_ZONED_DATE_TIME);
		}

		@Override
		public String encode(Object value) {
			return DateTimeFormatter.ISO_ZONED_DATE_TIME.format((ZonedDateTime) value);
		}
	},
	
	/**
	 * Duration
	 */
	DURATION(java.time.Duration.class, false) {
		@Override
		public Object decode(String text, Class<?> clazz) {
			// Uses ISO-8601 form on both sides: 90 seconds encodes as "PT1M30S" and parses back to
			// the same duration.
			return java.time.Duration.parse(text);
		}

		@Override
		public String encode(Object value) {
			return ((java.time.Duration) value).toString();
		}

		@Override
		public Object defaultValue() {
			return java.time.Duration.ZERO;
		}
	};

	// format of DateTime values ( T required )
	private static final org.joda.time.format.DateTimeFormatter DATETIME_FORMATTER = //
			ISODateTimeFormat.basicDateTimeNoMillis();

	// cache of enum values
	private static final EConfigValueType[] VALUES = values();

	// associated type
	private final Class<?> valueClass;
	// also match subclasses of valueClass
	private final boolean classExtension;
	// associated type
	private final Class<?> objectClass;

	/**
	 * Constructor for simple values
	 * 
	 * @param valueClass native type
	 */
	EConfigValueType(Class<?> valueClass, boolean classExtension) {
		// Leaves objectClass null, so only the valueClass checks can match these kinds.
		this(valueClass, null, classExtension);
	}

	/**
	 * Constructor for simple values
	 * 
	 * @param valueClass native type
	 * @param objectClass boxed version of nativeClass
	 */
	EConfigValueType(Class<?> valueClass, Class<?> objectClass, boolean classExtension) {
		this.valueClass = valueClass;
		this.classExtension = classExtension;
		this.objectClass = objectClass;
	}

	/**
	 * Decode value from text
	 * 
	 * @param text         string value
	 * @param nativeClazz  native type
	 * @return simple Object
	 */
	public Object decode(String text, Class<?> nativeClazz) {
		// Kinds without an override, namely CONFIG and COLLECTION, throw here.
		throw new UnsupportedOperationException("Method 'decode(text)' not implemented for '" + name()
				+ "'.");
	}

	/**
	 * Encode value to text
	 * 
	 * @param value simple Object
	 * @return string representation
	 */
	public String encode(Object value) {
		// Used by BOOLEAN, DOUBLE, INT, STRING, CONFIG and COLLECTION; a null value becomes the
		// text "null".
		return String.valueOf(value);
	}

	/**
	 * Get default value.
	 * 
	 * @return default; or {@code null} if not supported
	 */
	public Object defaultValue() {
		return null;
	}

	/**
	 * Get type for this class
	 * 
	 * @param clazz java type
	 * @return matched enum
	 */
	public static EConfigValueType fromValueClass(Class<?> clazz) {
		// search
		for (EConfigValueType value : VALUES) {
			// validate lineage or by objectClass
			if (value.classExtension && value.valueClass.isAssignableFrom(clazz)) {
				// Extension kinds also match subtypes: any enum class matches ENUMERATION, and a
				// List or ArrayList field matches COLLECTION.
				return value;
			}
			   // validate exact type
            if (value.valueClass.equals(clazz)) {
                  // match
                  return value; 
            }
			// The boxed class finds the primitive's kind, so Integer.class and int.class both give
			// INT. Kinds without a boxed class never match here, and a type with no kind at all,
			// such as long or Long, makes the method return null.
			if (clazz.equals(value.objectClass)) {
				return value;
			}
		}
		// not found
		return null;
	}	
}
