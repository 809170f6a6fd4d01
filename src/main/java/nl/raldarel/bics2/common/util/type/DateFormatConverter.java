/*
 * Converts between Joda-Time and java.time values in both directions and returns null for null
 * input. Instants pass through epoch milliseconds. Times of day copy only hour, minute and second,
 * and dates copy only year, month and day.
 */
package nl.raldarel.bics2.common.util.type;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;

import org.joda.time.DateTime;

/**
 * Utility to convert java.time to joda and vice versa
 */
public final class DateFormatConverter {

    private DateFormatConverter() {
        // Utility classes should not have a public or default constuctor.
    }

    public static ZonedDateTime toJavaTime(final DateTime joda) {
        if (joda == null) {
            return null;
        }
        // The Joda zone is dropped and the instant is shown in the CET zone, so 12:00 UTC in
        // winter comes back as 13:00.
        return ZonedDateTime.ofInstant(Instant.ofEpochMilli(joda.getMillis()), ZoneId.of("CET"));
    }

    public static java.time.LocalTime toJavaTime(final org.joda.time.LocalTime joda) {
        if (joda == null) {
            return null;
        }
        // Milliseconds are dropped, so 10:15:30.250 becomes 10:15:30.
        return java.time.LocalTime.of(joda.getHourOfDay(),
                joda.getMinuteOfHour(),
                joda.getSecondOfMinute());
    }

    public static java.time.LocalDate toJavaLocalDate(final DateTime joda) {
        if (joda == null) {
            return null;
        }
        // Fields are read in the DateTime's own zone, so the result is the calendar day that value
        // shows.
        return java.time.LocalDate.of(joda.getYear(), joda.getMonthOfYear(), joda.getDayOfMonth());
    }

    public static java.time.LocalDate toJavaLocalDate(final org.joda.time.LocalDate joda) {
        if (joda == null) {
            return null;
        }
        return java.time.LocalDate.of(joda.getYear(), joda.getMonthOfYear(), joda.getDayOfMonth());
    }

    public static DateTime fromJavaTime(final ZonedDateTime javaTime) {
        if (javaTime == null) {
            return null;
        }
        // toEpochMilli truncates nanoseconds, and the new DateTime uses Joda's default zone, not
        // the input's zone.
        return new DateTime(javaTime.toInstant().toEpochMilli());
    }

    public static org.joda.time.LocalTime fromJavaTime(final LocalTime localTime) {
        return (localTime != null)
                ? new org.joda.time.LocalTime(localTime.getHour(), localTime.getMinute(), localTime.getSecond())
                : null;
    }

    public static DateTime fromJavaTime(final LocalDate localDate) {
        // The result is midnight at the start of that day in Joda's default zone.
        return (localDate != null)
                ? new DateTime(localDate.getYear(), localDate.getMonthValue(), localDate.getDayOfMonth(), 0, 0)
                : null;
    }

    public static org.joda.time.LocalDate toJodaLocalDate(final LocalDate localDate) {
        return (localDate != null)
                ? new org.joda.time.LocalDate(localDate.getYear(), localDate.getMonthValue(), localDate.getDayOfMonth())
                : null;
    }
}
