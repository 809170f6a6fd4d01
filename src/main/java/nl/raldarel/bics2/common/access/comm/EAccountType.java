package nl.raldarel.bics2.common.access.comm;

/**
 * Way in which messages are sent: via e-mail or via SOAP.
 **/

public enum EAccountType {
    /**
     * With WEBSERVICE, hasValidRetrievalServer in HomeAccountConfig needs no POP3 server.
     */
    MAIL, WEBSERVICE;
}
