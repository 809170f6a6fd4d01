package nl.raldarel.bics2.common.util.xml;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import org.joda.time.DateTime;

/**
 * Utility class for xml related
 */
@Deprecated(since = "XML GregorianCalendar should not be used. java.time should be used instead", forRemoval = true)
public final class XmlHelper {

    private XmlHelper() {
        // should not instantiate
    }

    /**
     * Convert DateTime to XMLGregorianCalendar.
     * 
     * @param dateTime
     *            the DateTime. Can be null
     * @return the XMLGregorianCalendar. Can be null.
     */
    public static XMLGregorianCalendar toXmlCalendar(final DateTime dateTime) {
        if (dateTime == null) {
            return null;
        }
        try {
            // A new factory is made on every call. The Joda zone is carried over through the
            // GregorianCalendar.
            return DatatypeFactory.newInstance().newXMLGregorianCalendar(dateTime.toGregorianCalendar());
        } catch (final DatatypeConfigurationException e) {
            // Thrown only when no DatatypeFactory implementation can be created. This is treated
            // as a setup error rather than a checked one.
            throw new IllegalStateException("problem creating XML gregorian calendar instance", e);
        }
    }

    /**
     * Convert XMLGregorianCalendar to DateTime.
     * 
     * @param xmlCalendar
     *            the XMLGregorianCalendar. Can be null
     * @return the DateTime. Can be null.
     */
    public static DateTime fromXmlCalendar(final XMLGregorianCalendar xmlCalendar) {
        // The instant is kept in milliseconds, but the result is in the JVM default zone, not the
        // calendar's original offset.
        return (xmlCalendar != null)
                ? new DateTime(xmlCalendar.toGregorianCalendar().getTimeInMillis())
                : null;
    }
}
