/*
 * Contract for the exchange with an external registration system. createRegistrationRequestMessage
 * builds an encrypted, base64-encoded message that tells that system where to send its reply.
 * parseResponse turns the base64-encoded XML that comes back into a ResponseMessage holding a
 * success flag and error texts per language. encodeBase64 is the plain string-to-base64 step.
 */
package nl.raldarel.bics2.common.web.authorization;

import java.net.URI;
import java.security.GeneralSecurityException;

import javax.xml.bind.JAXBException;

/**
 * Despite its name, the xml parameter of parseResponse is the base64-encoded form of the
 * RegistrationInfo document, not the raw XML. A refused registration is reported through
 * ResponseMessage.isSuccess, while an unreadable message surfaces as JAXBException.
 */
public interface IRegistrationMessageBuilder {

    /**
     * Create the registration message encrypted in a byte64 string.
     * The return message should be send to the external registration system using the given <code>reply</code> URL.
     *
     * @param reply URL to send the generated response to.
     * @return encoded information to send to external registration system.
     * @throws GeneralSecurityException something went wrong in the encoding.
     * @throws JAXBException failed to marshall the message
     */
    String createRegistrationRequestMessage(final URI reply) throws GeneralSecurityException, JAXBException;

    /**
     * Parse the incoming XML message from a registration server.
     * A successfull generated message shall look like:
     * <br>
     * 
     * <pre>
     * {@code <RegistrationInfo>
     *      <Success>true</Success>
     * </RegistrationInfo>}
     * </pre>
     * 
     * <br>
     * A failed request shall look like:
     * <br>
     * 
     * <pre>
     * {@code <RegistrationInfo>
     *      <Success>False</Success>
     *      <Errors Lang="en">Super bad things where said!</Errors>
     *      <Errors Lang="nl">Dit ging bijzonder goed!</Errors>
     *     </RegistrationInfo>}
     * </pre>
     * 
     * <br>
     *
     * @param xml the string containing the byte64 encoded message containing the actual regsitation info.
     * @return A register message containing on succes the user credentials.
     * @throws JAXBException failed to unmarshall the response message (either wrong message type or server did not send xml)
     */
    ResponseMessage parseResponse(final String xml) throws JAXBException;

    /**
     * Encode a string into a base64 format.
     * 
     * @param data the data to transform into base64 encoding
     * @return the encoded data in base64
     */
    String encodeBase64(String data);
}
