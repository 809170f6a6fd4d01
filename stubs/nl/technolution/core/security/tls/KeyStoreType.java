// Stand-in for the outside library nl.technolution, which cannot be had: written from its callers.
package nl.technolution.core.security.tls;

/**
 * Key store formats, named as java.security.KeyStore knows them.
 */
public enum KeyStoreType {
    JKS, PKCS12
}
