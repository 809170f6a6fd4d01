package nl.raldarel.bics2.common.mail;

import com.google.common.base.Preconditions;
import com.google.common.net.InternetDomainName;

/**
 * Mail address utilities.
 */
public final class MailUtils {

    private MailUtils() {
        // Private constructor
    }

    /**
     * Validates a mail address
     *
     * @param address
     *            address to validate
     * @return true if valid address
     */
    public static boolean isValidEmailAddress(String address) {
        // A null address throws NullPointerException instead of returning false.
        Preconditions.checkNotNull(address);
        if (!address.matches("\\p{Print}+@\\p{Print}+")) { // min. '@' in the middle
            return false;
        }
        final String domain = getDomain(address);
        try {
            final InternetDomainName idn = InternetDomainName.from(domain);
            // hasParent() requires at least two parts, i.e. at least one dot in the domain
            return idn.hasParent();
        } catch (IllegalArgumentException exc) {
            // contains invalid characters or too long, or empty
            return false;
        }
    }

    public static String getDomain(String address) {
        final int pos = address.lastIndexOf('@');
        // This branch is never reached from isValidEmailAddress, because the pattern above already
        // requires an '@'.
        if (pos < 0) {
            throw new IllegalArgumentException("Invalid mail address: " + address);
        }
        return address.substring(pos + 1);
    }
}
