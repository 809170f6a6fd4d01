/*
 * Configuration value holding the host and port that a server is reached by; isValid decides
 * whether the pair can be used.
 */
package nl.raldarel.bics2.common.access.comm;

import com.google.common.base.Strings;

import nl.raldarel.bics2.common.access.config.type.IConfig;
import nl.raldarel.bics2.common.config.annotation.ScomDoc;

/**
 * Host and port of a mail server.
 */
public final class ServerAddress implements IConfig {

    /** Highest TCP port number. */
    private static final int MAX_PORT = 65535;

    @ScomDoc("De host naam of het IP adres van de server.")
    private String host = "";

    @ScomDoc("Het poortnummer van de server.")
    private int port;

    /**
     * Leaves the host empty and the port at 0, so isValid stays false until both are set.
     */
    public ServerAddress() {
        // empty address, not valid
    }

    public ServerAddress(final String host, final int port) {
        this.host = host;
        this.port = port;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    /**
     * @return true when a host is given and the port is a TCP port number
     */
    public boolean isValid() {
        // Port 0 fails, and so does anything above 65535, such as 70000; a null or empty host
        // fails whatever the port.
        return !Strings.isNullOrEmpty(host) && port > 0 && port <= MAX_PORT;
    }
}
