// Stand-in for the outside library nl.technolution, which cannot be had: written from its callers.
package nl.technolution.core.security.tls;

import java.util.List;

/**
 * The protocols and cipher suites that count as strong.
 */
public final class StrongTls {

    /** TLS protocol versions allowed. */
    public static final List<String> ENABLED_PROTOCOLS = List.of("TLSv1.3", "TLSv1.2");

    /** Cipher suites allowed: forward secret and authenticated encryption only. */
    public static final List<String> ENABLED_CIPHER_SUITES = List.of(
            "TLS_AES_256_GCM_SHA384",
            "TLS_AES_128_GCM_SHA256",
            "TLS_CHACHA20_POLY1305_SHA256",
            "TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384",
            "TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256",
            "TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384",
            "TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256");

    private StrongTls() {
    }
}
