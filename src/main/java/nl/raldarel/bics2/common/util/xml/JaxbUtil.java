package nl.raldarel.bics2.common.util.xml;

import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBException;
import javax.xml.bind.UnmarshalException;
import javax.xml.bind.Unmarshaller;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.xml.sax.SAXException;

public final class JaxbUtil {

    private JaxbUtil() {
    }

    /**
     * JaxbUtilities unmarshalling:<br>
     * <br>
     * When an UnmarshalException without message but with a linked exception is thrown, a JAXBException carrying the
     * message of the linked exception is thrown instead.
     */
    public static <T> T unmarshal(final Reader reader, final Unmarshaller unmarshaller, final Class<T> clazz) throws JAXBException {
        try {
            // The root result must be an instance of clazz itself. Any other type, including a
            // JAXBElement wrapper, throws ClassCastException.
            return clazz.cast(unmarshaller.unmarshal(reader));
        } catch (final UnmarshalException e) {
            // Parse errors often arrive as an UnmarshalException with a null message. Lifting the
            // linked message makes it visible, and the original is kept as cause. All other
            // UnmarshalExceptions are rethrown unchanged.
            if ((e.getMessage() == null) && (e.getLinkedException() != null)) {
                throw new JAXBException(e.getLinkedException().getMessage(), e);
            }
            throw e;
        }
    }

    /**
     * JaxbUtilities unmarshalling:<br>
     * <br>
     * When an UnmarshalException without message but with a linked exception is thrown, a JAXBException carrying the
     * message of the linked exception is thrown instead.
     */
    public static <T> T unmarshal(final InputStream is, final Unmarshaller unmarshaller, final Class<T> clazz) throws JAXBException {
        try {
            return clazz.cast(unmarshaller.unmarshal(is));
        } catch (final UnmarshalException e) {
            if ((e.getMessage() == null) && (e.getLinkedException() != null)) {
                throw new JAXBException(e.getLinkedException().getMessage(), e);
            }
            throw e;
        }
    }

    /** Create XSD schema from XSD location */
    public static Schema createXsdSchema(final URL xsd) throws JAXBException {
        // The factory is created per call and builds a schema for W3C XML Schema documents.
        final SchemaFactory factory = SchemaFactory
                .newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);

        try {
            return factory.newSchema(xsd);
        } catch (final SAXException ex) {
            // The SAXException is wrapped so callers deal with JAXBException only.
            throw new JAXBException("XSD problem: " + ex.getMessage(), ex);
        }
    }
}
