// Stand-in for the outside library nl.technolution, which cannot be had: written from its callers.
package nl.technolution.core.security.tls;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * SSL context holding the key of the key store that a config gives.
 */
public final class SecureContext {

    private final SSLContext sslContext;

    /**
     * @param config where to read the key store
     * @throws IOException when the key store cannot be read or used
     */
    public SecureContext(final ISecureContextConfig config) throws IOException {
        InputStream stream = config.getKeystoreInputStream();
        if (stream == null) {
            if (config.getKeystoreFilename() == null) {
                throw new IOException("no key store given");
            }
            stream = new FileInputStream(config.getKeystoreFilename());
        }
        try (InputStream in = stream) {
            final KeyStore keyStore = KeyStore.getInstance(config.getKeystoreType().name());
            keyStore.load(in, config.getKeystorePassword().toCharArray());
            final KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keyStore, config.getImportPassword().toCharArray());
            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(keyManagers.getKeyManagers(), null, null);
        } catch (GeneralSecurityException e) {
            throw new IOException("Failed to set up the secure context: " + e.getMessage(), e);
        }
    }

    /** @return the SSL context */
    public SSLContext getSSLContext() {
        return sslContext;
    }
}
