// Stand-in for the outside library nl.technolution, which cannot be had: written from its callers.
package nl.technolution.core.security.tls;

import java.io.InputStream;

/**
 * Where and how to read the key store of a {@link SecureContext}.
 */
public interface ISecureContextConfig {
    /** @return format of the key store */
    KeyStoreType getKeystoreType();

    /** @return password that checks the key store */
    String getKeystorePassword();

    /** @return password of the private key in the key store */
    String getImportPassword();

    /** @return file of the key store, used when no input stream is given */
    String getKeystoreFilename();

    /** @return the key store's content, or null to read the file */
    InputStream getKeystoreInputStream();
}
